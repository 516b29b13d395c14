// Stand-in for GeneralLib: stores of JSON values by key (files or MySQL), a connection pool and helpers.
package org.generallib.database.serialize;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

public interface Serializer<T> extends JsonSerializer<T>, JsonDeserializer<T> {
}

/*
 * Converts Money amounts to and from JSON for the serializer and deserializer framework imported
 * here. write hands the writer the stripped amount and the currency code under the keys
 * numberStripped and currency. deserialze parses a whole object and reads those same two keys back
 * into Money.of.
 */
package money.json;

import parser.JsonReader;

import deserializer.ObjectDeserializer;

import serializer.FlowViewHolder;
import serializer.ObjectSerializer;
import serializer.SerializeWriter;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

public class MoneyJsonCodec
        implements ObjectSerializer, ObjectDeserializer {

  /**
   * The codec keeps no fields, so this one instance can be reused for every value.
   */
  public static final MoneyJsonCodec INSTANCE = new MoneyJsonCodec();

  @Override
  public void write(FlowViewHolder serializer, Object object, Object fieldName, Type fieldType,
                    int features) {
    Money box = (Money) object;

    // A null value is written as JSON null before any Money accessor is called.
    if (box == null) {
      serializer.writeNull();
      return;
    }

    SerializeWriter out = serializer.out;
    out.A('{', "numberStripped", box.getNumberStripped());
    out.z(',', "currency", box.getCurrency().getCurrencyCode());
    out.write('}');
  }

  @Override
  public Object deserialze(JsonReader parser, Type clazz, Object fieldName) {
    JSONObject jsonObject = parser.parseObject();

    Object currencyAttribute = jsonObject.get("currency");
    String currencyCode = null;
    // The currency may arrive either as a nested object carrying currencyCode or as a plain code
    // string; any other shape, or a missing key, leaves currencyCode null.
    if (currencyAttribute instanceof JSONObject) {
      currencyCode = ((JSONObject) currencyAttribute).getString("currencyCode");
    }
    else if (currencyAttribute instanceof String) {
      currencyCode = (String) currencyAttribute;
    }

    Object valueAttribute = jsonObject.get("numberStripped");
    // Only these four numeric types are accepted. A Double, or a missing key (null fails every
    // instanceof test), falls through to the exception below.
    if (valueAttribute instanceof BigDecimal || valueAttribute instanceof Integer || valueAttribute instanceof Long
        || valueAttribute instanceof BigInteger) {
      return Money.of((Number) valueAttribute, Monetary.getCurrency(currencyCode));
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public int getFastMatchToken() {
    return 0;
  }
}

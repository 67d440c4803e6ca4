/*
 * The standard binary message format: a type tag, then the value in little-endian order. A size
 * takes one byte below 254, else 254 and two bytes, or 255 and four bytes. A double is aligned to
 * eight bytes from the start of the message.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec {
    /**
     * The class keeps no per-instance state, so one shared instance serves every caller.
     */
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /**
     * Each tag is written as the first byte of a value. A tag not listed here is rejected when it
     * is read.
     */
    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte DOUBLE = 6;
    private static final byte STRING = 7;
    private static final byte LIST = 12;
    private static final byte MAP = 13;

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message gives a null buffer rather than an encoded NULL tag, and decodeMessage
        // turns a null buffer back into null.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Sets the buffer's order in place so the multi-byte reads are little-endian, which
        // matches writeBytes.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        // Bytes left over after one complete value mean the message is not a single value, so the
        // message is rejected.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    /**
     * Appends one tagged value. Lists and maps recurse into their items, so nested values are
     * written depth first.
     */
    void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            // A boolean has no payload, because the tag alone carries the value.
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            stream.write(INT);
            writeBytes(stream, 4, (Integer) value);
        } else if (value instanceof Long) {
            stream.write(LONG);
            writeBytes(stream, 8, (Long) value);
        } else if (value instanceof Double) {
            stream.write(DOUBLE);
            // Pads with zeros until the stream size is a multiple of eight. For example, at size
            // 1, after the tag, seven zeros are written and the double starts at 8.
            while (stream.size() % 8 != 0) {
                stream.write(0);
            }
            writeBytes(stream, 8, Double.doubleToLongBits((Double) value));
        } else if (value instanceof String) {
            stream.write(STRING);
            // The size written is the UTF-8 byte count, not the char count. For example, é is one
            // char but two bytes.
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            writeSize(stream, bytes.length);
            stream.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            stream.write(LIST);
            writeSize(stream, ((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            stream.write(MAP);
            writeSize(stream, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            // Any other type, such as Float or a byte array, is refused.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    /**
     * For example, 300 is written as 254, 44, 1, and 70000 is written as 255, 112, 17, 1, 0.
     */
    private static void writeSize(ByteArrayOutputStream stream, int size) {
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xffff) {
            stream.write(254);
            writeBytes(stream, 2, size);
        } else {
            stream.write(255);
            writeBytes(stream, 4, size);
        }
    }

    /**
     * Writes the low count bytes of value, least significant first.
     */
    private static void writeBytes(ByteArrayOutputStream stream, int count, long value) {
        for (int i = 0; i < count; i++) {
            // write keeps only the low eight bits of its argument. For example, 258 in two bytes
            // gives 2, then 1.
            stream.write((int) (value >>> (8 * i)));
        }
    }

    Object readValue(ByteBuffer buffer) {
        // Reads the tag byte and then its payload; an unknown tag falls to the default branch.
        switch (buffer.get()) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                // Rounds the position up to the next multiple of eight to skip the writer's
                // padding. Position 1 becomes 8, and position 8 stays 8.
                buffer.position((buffer.position() + 7) & ~7);
                return buffer.getDouble();
            case STRING:
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            case LIST:
                int length = readSize(buffer);
                List<Object> list = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            case MAP:
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so the key is read before the value,
                    // in the writer's order. A repeated key keeps its last value.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static int readSize(ByteBuffer buffer) {
        // The mask gives 0 to 255, because get returns a signed byte and 254 would otherwise read
        // as -2.
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // A 254 prefix means an unsigned two-byte size read through getChar, from 0 to 65535. A
        // 255 prefix means a four-byte int.
        return size == 254 ? buffer.getChar() : buffer.getInt();
    }
}

/*
 * Converts objects to and from Java serialization bytes, both as byte arrays and over streams. The
 * serialize overloads write one object with ObjectOutputStream; the deserialize overloads read one
 * object back. One deserialize overload returns null instead of throwing when reading fails or the
 * object is not of the requested type.
 */
package jp.selrerex.android.ui.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * シリアライズユーティリティ
 */
public class SerializationUtil {

    /**
     * デシリアライズ
     */
    public static Serializable deserialize(InputStream inputStream) throws IOException, ClassNotFoundException {
        ObjectInputStream objectInputStream;

        // The constructor reads the serialization stream header at once, so input without it
        // throws an IOException here. The caller's stream is not closed.
        objectInputStream = new ObjectInputStream(inputStream);
        return (Serializable) objectInputStream.readObject();
    }

    /**
     * デシリアライズ（指定型でない場合はnull）
     */
    public static Serializable deserialize(byte[] array, Class type) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        ObjectInputStream objectInputStream;
        Object object = null;

        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            object = objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // isInstance rejects null, so null comes back for a read failure, a stored null or a wrong
        // type. For example, with type String.class, a serialized Integer gives null.
        if (object != null && type.isInstance(object)) {
            return (Serializable) object;
        } else {
            return null;
        }
    }

    /**
     * デシリアライズ
     */
    public static Object deserialize(byte[] byteArray) throws IOException, ClassNotFoundException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
        ObjectInputStream objectInputStream;

        objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // Returns Object without a cast, so the object read need not be typed as Serializable by
        // the caller.
        return objectInputStream.readObject();
    }

    /**
     * シリアライズ
     */
    public static void serialize(OutputStream outputStream, Serializable target) throws IOException {
        // The object is fully serialized into memory first, so a failing writeObject writes
        // nothing to outputStream.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream;

        objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(target);
        // Closing pushes everything buffered into the byte array before it is read.
        objectOutputStream.close();

        byte[] byteArray = byteArrayOutputStream.toByteArray();
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
        bufferedOutputStream.write(byteArray);
        // Flushed but not closed, so the caller's outputStream stays open for further writes.
        bufferedOutputStream.flush();
    }

    /**
     * シリアライズ
     */
    public static byte[] serialize(Object target) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream;

        objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(target);

        // The array holds the stream header followed by the one object, the format every
        // deserialize overload here expects.
        return byteArrayOutputStream.toByteArray();
    }

}

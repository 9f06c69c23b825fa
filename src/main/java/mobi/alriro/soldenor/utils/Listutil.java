package mobi.alriro.soldenor.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies lists of Serializable items deeply, so that changing the copy leaves the source as it was.
 */
public class Listutil {

    /** Throws IllegalStateException when an item cannot be serialized. */
    public static <T> ArrayList<T> deepCopy(List<T> src, Class<T> type) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(new ArrayList<>(src));
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                ArrayList<T> copy = new ArrayList<>();
                for (Object item : (List<?>) in.readObject()) {
                    copy.add(type.cast(item));
                }
                return copy;
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("deep copy failed", e);
        }
    }
}

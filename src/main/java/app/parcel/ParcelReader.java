/*
 * Reads fields from a Parcel that are laid out as a tagged header, then the field's payload.
 * validateObjectHeader reads the object header and returns the end position, and ensureAtEnd later
 * checks against that position. Each field header is passed to getFieldId to find the field, and
 * the same header then goes to a matching read or create method, or to skipUnknownField. Every
 * reader first calls readSize on that header, so it also consumes an extended length word when the
 * header has one.
 */
package app.parcel;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcel的读取封装，与ParcelWriter写入的格式对应<br>
 * 字段头: 低16位为字段编号，高16位为长度；高16位为0xFFFF时长度在下一个int中
 */
public class ParcelReader {

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static int readSize(Parcel parcel, int header) {
        // For example, header 0x00080003 has field id 3 and a size of 8 taken from the header
        // itself, while header 0xFFFF0003 keeps id 3 but takes its size from the next int, which
        // this call consumes.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            // The shift is arithmetic, so the mask is needed to drop the copied sign bits when the
            // top bit of the header is set.
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /**
     * 读取对象头（编号20293），返回对象结束位置
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = readSize(parcel, header);
        // start is taken after readSize, so a size held in an extra int is counted from after that
        // int.
        int start = parcel.dataPosition();
        int end = start + size;
        // The end < start test catches a negative size and also an int overflow of start + size.
        if (getFieldId(header) != 20293 || end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Bad object header 0x" + Integer.toHexString(header));
        }
        return end;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // A position either short of end or past it throws, so every field up to end must have
        // been read or skipped.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Moves past the payload using only the declared size, without parsing it.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is read only to step past an extended length word; the value is always the next
        // single int.
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // A zero size marks an absent value, and null is returned with the position already just
        // after the header.
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // The position is reset to start + size after the library read, so the next header is
        // found from the declared size and not from what readString consumed.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static int[] createIntArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        int[] value = parcel.createIntArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> createStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads the body from the current position, and the position is then forced to
        // the declared end.
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }
}

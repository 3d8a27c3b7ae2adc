/*
 * Writes fields into a Parcel in a tagged layout. Each field starts with a 32-bit header: the low
 * 16 bits hold the field id and the high 16 bits hold the payload length. Fixed-size values put
 * their byte length directly in the header. Variable-size values write the marker 0xFFFF there,
 * plus a placeholder length int that patchHeaderLength fills in after the payload. A whole object
 * is framed by beginObjectHeader and endObjectHeader, with the field writes placed between the two
 * calls.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcel的写入封装
 *
 */
@SuppressWarnings("unused")
public class ParcelWriter {

    /**
     * 开始写入一个对象，需与endObjectHeader配对使用
     */
    public static int beginObjectHeader(Parcel parcel) {
        // The object is itself a variable-length entry with id 20293. The returned position must
        // be passed unchanged to endObjectHeader.
        return writeVariableHeader(parcel, 20293);
    }
    /**
     * 结束写入一个对象<br>
     * @see ParcelWriter#beginObjectHeader(Parcel)
     */
    public static void endObjectHeader(Parcel parcel, int varLenBegin) {
        // Stores the number of bytes written since beginObjectHeader, including all nested field
        // headers, into the object's placeholder.
        patchHeaderLength( parcel, varLenBegin);
    }
    /**
     * 写Boolean变量
     */
    public static void writeBoolean(Parcel parcel, int id, boolean val) {
        // A boolean takes a full 4-byte int: 1 for true and 0 for false.
        writeFixedHeader( parcel, id, 4);
        parcel.writeInt(val ? 1 : 0);
    }

    /**
     * 写Boolean变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeBooleanObject(Parcel parcel, int id, Boolean val, boolean ifNull) {
        // For a null value, nothing is written unless ifNull is true. In that case the field
        // appears as a header with length 0 and no payload. The same rule applies to every
        // nullable writer below.
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }

        writeFixedHeader( parcel, id, 4);
        parcel.writeInt((val ? 1 : 0));
    }

    /**
     * 写Bundle变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeBundle(Parcel parcel, int id, Bundle val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }

        // The size of a Bundle is not known in advance, so a variable header is written first and
        // its length is patched afterwards.
        int varLenBegin = writeVariableHeader( parcel, id);
        parcel.writeBundle(val);
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写byte[]变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeByteArray(Parcel parcel, int id, byte[] val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }

        // The payload is whatever Parcel.writeByteArray produces, and the header records its total
        // byte count.
        int varLenBegin = writeVariableHeader( parcel, id);
        parcel.writeByteArray(val);
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写Double变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeDoubleObject(Parcel parcel, int id, Double val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        // 8 is the byte size of the double payload. A present value never uses length 0, which the
        // null case keeps for itself.
        writeFixedHeader( parcel, id, 8);
        parcel.writeDouble(val);
    }

    /**
     * 写Float变量
     */
    public static void writeFloat(Parcel parcel, int id, float val) {
        // A float is stored in 4 bytes, so it uses a fixed header with length 4.
        writeFixedHeader( parcel, id, 4);
        parcel.writeFloat(val);
    }

    /**
     * 写IBinder变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeIBinder(Parcel parcel, int id, IBinder val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        int varLenBegin = writeVariableHeader( parcel, id);
        // The binder object is written inside a variable header so the recorded length covers it.
        parcel.writeStrongBinder(val);
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写int变量
     */
    public static void writeInt(Parcel parcel, int id, int val) {
        writeFixedHeader( parcel, id, 4);
        parcel.writeInt(val);
    }

    /**
     * 写int[]变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeIntArray(Parcel parcel, int id, int[] val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }

        int varLenBegin = writeVariableHeader( parcel, id);
        parcel.writeIntArray(val);
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写Integer变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeIntegerObject(Parcel parcel, int id, Integer val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        writeFixedHeader( parcel, id, 4);
        // The Integer is unboxed here. It is non-null at this point because of the check above.
        parcel.writeInt(val);
    }

    /**
     * 写long变量
     */
    public static void writeLong(Parcel parcel, int id, long val) {
        writeFixedHeader( parcel, id, 8);
        parcel.writeLong(val);
    }

    /**
     * 写Long变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeLongObject(Parcel parcel, int id, Long val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        writeFixedHeader( parcel, id, 8);
        parcel.writeLong(val);
    }

    /**
     * 写Parcel变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeParcel(Parcel parcel, int id, Parcel val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        int varLenBegin = writeVariableHeader( parcel, id);
        // Copies all of val's data, from offset 0 up to its dataSize, whatever val's current read
        // position is.
        parcel.appendFrom(val, 0, val.dataSize());
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写Parcelable变量
     *
     * @param ifNull          为null时是否仍写入字段头
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable val, int parcelableFlags, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        int varLenBegin = writeVariableHeader( parcel, id);
        // The Parcelable writes itself with no prefix of its own; the patched header length is the
        // only bound on its bytes.
        val.writeToParcel(parcel, parcelableFlags);
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写short变量
     */
    public static void writeShort(Parcel parcel, int id, short val) {
        // A short is widened and stored as a full 4-byte int, so its header length is 4, not 2.
        writeFixedHeader( parcel, id, 4);
        parcel.writeInt(val);
    }

    /**
     * 写String变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeString(Parcel parcel, int id, String val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        int varLenBegin = writeVariableHeader( parcel, id);
        // The header length covers the whole encoded string as written by Parcel.writeString.
        parcel.writeString(val);
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写String[]变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeStringArray(Parcel parcel, int id, String[] val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        int varLenBegin = writeVariableHeader( parcel, id);
        parcel.writeStringArray(val);
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写List<String>变量
     *
     * @param ifNull 为null时是否仍写入字段头
     */
    public static void writeStringList(Parcel parcel, int id, List<String> val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        int varLenBegin = writeVariableHeader( parcel, id);
        parcel.writeStringList(val);
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写Parcelable[]变量
     *
     */
    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int id, T[] val, int parcelableFlags,boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        int varLenBegin = writeVariableHeader( parcel, id);
        // The payload is an element count followed by one entry per element. A null element is a
        // single 0 int; any other element goes through writeNestedParcelable with its own length
        // prefix.
        final int N = val.length;
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            T parcelable = val[i];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable( parcel, parcelable, parcelableFlags);
            }
        }
        patchHeaderLength( parcel, varLenBegin);
    }

    /**
     * 写List<T extends Parcelable>变量
     *
     */
    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int id, List<T> val, boolean ifNull) {
        if (val == null) {
            if (!ifNull) {
                return;
            }
            writeFixedHeader( parcel, id, 0);
            return;
        }
        int varLenBegin = writeVariableHeader( parcel, id);
        final int N = val.size();
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            T parcelable = val.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // Unlike writeParcelableArray, list elements are always written with flags 0.
                writeNestedParcelable( parcel, parcelable, 0);
            }
        }
        patchHeaderLength( parcel, varLenBegin);
    }

    public static int writeVariableHeader(Parcel out, int id) {
        // 0xFFFF << 16 is used to mark a variable length header (with no
        // specified length)
        int code = id | 0xFFFF << 16;
        // Length will be filled in later
        out.writeInt(code);
        out.writeInt(0);
        // The returned position is where the payload begins, just after the placeholder.
        // patchHeaderLength steps back 4 bytes from it.
        return out.dataPosition();
    }

    public static void patchHeaderLength(Parcel out, int startPos) {
        // Example: the header is at 100, the placeholder at 104, the payload starts at 108
        // (startPos) and ends at 120. The int at 104 becomes 12, and the position returns to 120
        // so later writes append.
        int endPos = out.dataPosition();
        // Move back to the start position where we wrote a dummy value
        out.setDataPosition(startPos - 4);
        // The length we just wrote is everything from the start of the data to
        // current postion
        out.writeInt(endPos - startPos);
        // Set the data position back where it should be
        out.setDataPosition(endPos);
    }

    public static void writeFixedHeader(Parcel out, int id, int length) {
        // Example: id 3 with length 8 gives 0x00080003. The id must fit in 16 bits, and length
        // 0xFFFF is reserved for variable headers.
        int code = id | length << 16;
        out.writeInt(code);
    }

    public static void writeNestedParcelable(Parcel out, Parcelable parcelable, int parcelableFlags) {
        int varLenBegin;
        int valLen;
        // Write out this size of this parcelable followed by the parcelable
        // itself, so a reader can skip it
        varLenBegin = out.dataPosition();
        // This int is a placeholder that gets overwritten with the payload length once the
        // parcelable has been written.
        out.writeInt(1);
        valLen = out.dataPosition();
        parcelable.writeToParcel(out, parcelableFlags);
        int endPos = out.dataPosition();
        out.setDataPosition(varLenBegin);
        // Example: the prefix is at 200 and the payload runs from 204 to 240, so 36 replaces the
        // placeholder at 200. The position then returns to 240.
        out.writeInt(endPos - valLen);
        out.setDataPosition(endPos);
    }
}

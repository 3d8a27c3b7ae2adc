/*
 * Rebuilds a ConnectionTelemetryConfiguration from a Parcel made of tagged fields. It takes the
 * end position from the object header, reads field headers until it reaches that position, and
 * stores each value by field id: 1 is the root config, 2 and 3 are the two flags, 4 and 6 are int
 * arrays, and 5 is maxLogged. Absent fields keep their defaults.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {
  /**
   * Reads a ConnectionTelemetryConfiguration from a {@link Parcel}.
   *
   * @param parcel A {@link Parcel} to read a ConnectionTelemetryConfiguration from.
   *
   * @return A ConnectionTelemetryConfiguration instance.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
    RootTelemetryConfiguration rootConfig = null;
    boolean invocationEnabled = false;
    boolean timingEnabled = false;
    int[] allowlist = null;
    int maxLogged = 0;
    int[] disallowlist = null;
    // For example, a parcel that carries only fields 1 and 5 yields both flags false and both int
    // arrays null.
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(readHeader)) {
        case 1:
          rootConfig = ParcelReader.createParcelable(parcel, readHeader, RootTelemetryConfiguration.CREATOR);
          break;
        case 2:
          invocationEnabled = ParcelReader.readBoolean(parcel, readHeader);
          break;
        case 3:
          timingEnabled = ParcelReader.readBoolean(parcel, readHeader);
          break;
        case 4:
          allowlist = ParcelReader.createIntArray(parcel, readHeader);
          break;
        case 5:
          maxLogged = ParcelReader.readInt(parcel, readHeader);
          break;
        case 6:
          disallowlist = ParcelReader.createIntArray(parcel, readHeader);
          break;
        default:
          // Skipping unknown fields lets newer writers add ids without breaking this reader.
          ParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    // Arguments follow field ids 1 to 6. Swapping allowlist and disallowlist would still compile,
    // because both are int[].
    return new ConnectionTelemetryConfiguration(rootConfig, invocationEnabled, timingEnabled, allowlist, maxLogged, disallowlist);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConnectionTelemetryConfiguration[size];
  }
}

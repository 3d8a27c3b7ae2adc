/*
 * Rebuilds a zzj from a Parcel made of tagged fields. It reads the object header to get the end
 * position, then loops over the fields, reading each field header and dispatching on its id. Ids 1
 * to 4 fill the bundle, the features array, the identifier and the telemetry configuration.
 * Unknown ids are skipped, so fields may come in any order, and fields that are absent keep null
 * or 0.
 */
package app.gms;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.zzj;

public final class ConnectionInfoCreator implements Parcelable.Creator {
  /**
   * Creates an instance of zzj from a Parcel.
   *
   * @param parcel The Parcel to read the object's data from.
   * @return The newly constructed instance of zzj.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validate = ParcelReader.validateObjectHeader(parcel);
    Bundle bundle = null;
    ConnectionTelemetryConfiguration telemetryConfiguration = null;
    Feature[] features = null;
    int identifier = 0;
    // validate holds the end position from the header, not a flag, and the loop reads fields until
    // dataPosition reaches it.
    while (parcel.dataPosition() < validate) {
      int data = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(data)) {
        case 3:
          identifier = ParcelReader.readInt(parcel, data);
          break;
        case 2:
          features = ParcelReader.createTypedArray(parcel, data, Feature.CREATOR);
          break;
        case 1:
          bundle = ParcelReader.createBundle(parcel, data);
          break;
        case 4:
          telemetryConfiguration = ParcelReader.createParcelable(parcel, data, ConnectionTelemetryConfiguration.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, data);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, validate);
    return new zzj(bundle, features, identifier, telemetryConfiguration);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzj[size];
  }
}

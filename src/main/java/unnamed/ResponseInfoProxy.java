/*
 * Reads ad response details across a Binder for the com.google.android.gms IResponseInfo
 * interface. Each method passes a transaction code and the parcel from ixkxkI to kkIi, reads one
 * value from the returned parcel, then recycles it. Codes 1 and 2 yield strings, 3 a list, 4 one
 * zzu and 5 a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzu;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfoProxy extends IIisxksis implements sxisxsxIx {
  public ResponseInfoProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo");
  }
  
  @Override
  public final List iIIkix() {
    Parcel parcel = kkIi(3, ixkxkI());
    // Builds the list with zzu.CREATOR, so each entry is a zzu.
    ArrayList responses = parcel.createTypedArrayList(zzu.CREATOR);
    parcel.recycle();
    return responses;
  }
  
  @Override
  public final Bundle iIiIsiss() {
    Parcel parcel = kkIi(5, ixkxkI());
    Bundle bundle = (Bundle) IksIIxxk.IxkxIII(parcel, Bundle.CREATOR);
    parcel.recycle();
    return bundle;
  }
  
  @Override
  public final String ikisIii() {
    Parcel parcel = kkIi(2, ixkxkI());
    String className = parcel.readString();
    parcel.recycle();
    return className;
  }
  
  @Override
  public final zzu kskxsskxik() {
    Parcel parcel = kkIi(4, ixkxkI());
    zzu response = (zzu) IksIIxxk.IxkxIII(parcel, zzu.CREATOR);
    parcel.recycle();
    return response;
  }
  
  @Override
  public final String sisx() {
    Parcel parcel = kkIi(1, ixkxkI());
    String responseId = parcel.readString();
    parcel.recycle();
    return responseId;
  }
}

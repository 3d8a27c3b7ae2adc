/*
 * Works out the Play services availability code for an API client and remembers it per minimum APK
 * version. Clients that don't need Play services always get 0. A version that has not been seen
 * before is answered from a larger cached version that scored 0 if one exists; otherwise
 * ApiAvailability is asked. Each answer is then stored.
 */
package app.gms;

import android.content.Context;
import android.util.SparseIntArray;

import app.api.ApiDescriptor;
import app.availability.ApiAvailability;

public final class ErrorCodeResolver {

    public final SparseIntArray codeCache = new SparseIntArray();
    public ApiAvailability apiAvailability;

    public ErrorCodeResolver(ApiAvailability apiAvailability) {
        Checks.requireNonNull(apiAvailability);
        this.apiAvailability = apiAvailability;
    }

    public final int getCachedCode(Context context, int minApkVersion) {
        // -1 means the version has not been cached. The context is not used.
        return codeCache.get(minApkVersion, -1);
    }

    public final int resolveErrorCode(Context context, ApiDescriptor.Client client) {
        Checks.requireNonNull(context);
        Checks.requireNonNull(client);

        if (!client.requiresPlayServices()) {
            // Nothing is cached for these clients.
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        int cachedCode = getCachedCode(context, minApkVersion);

        // If we have cached the code return it.
        if (cachedCode != -1) {
            return cachedCode;
        }

        // A larger key already cached as 0 answers this one too.
        int discoveredErrorCode = -1;
        for (int i = 0; i < codeCache.size(); i++) {
            int key = codeCache.keyAt(i);
            // For example, with 0 cached for 12000000, a query for 11000000 returns 0 without
            // calling checkAvailability and stores 0 under 11000000. Nonzero codes stored for
            // other keys are never reused.
            if (key > minApkVersion && codeCache.get(key) == 0) {
                discoveredErrorCode = 0;
                break;
            }
        }

        if (discoveredErrorCode == -1) {
            discoveredErrorCode = apiAvailability.checkAvailability(context, minApkVersion);
        }
        // Cache the result.
        codeCache.put(minApkVersion, discoveredErrorCode);
        return discoveredErrorCode;
    }

    public final void clearCache() {
        // After clearing, every version is checked again through ApiAvailability.
        codeCache.clear();
    }
}

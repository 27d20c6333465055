package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.pspdfkit.document.providers.DataProvider;

/**
 * Read-only data provider using in-memory data as data source.
 *
 * @see DataProvider
 */
public final class MemoryDataProvider implements Parcelable, DataProvider {

    /**
     * Restores from the static map filled by writeToParcel. The entry is removed here, so each
     * write can be restored only once.
     */
    protected MemoryDataProvider(Parcel in)
    {
        final String uid = in.readString();
        if (savedDataByUid.containsKey(uid)) {
            this.data = savedDataByUid.get(uid);
            savedDataByUid.remove(uid);
        } else {
            // After process death the static map is empty, so the provider falls back to empty
            // data instead of failing.
            Logger.log(7, "PSPDFKit", "Could not restore PDF activity - memory PDF data is not valid after process death.");
            this.data = new byte[0];
        }
    }

    /**
     * Creates a new memory data provider using the passed in byte array as a data source.
     * All read operations will be performed against the passed in byte array.
     * This means that there is only a single copy of the passed in array on the Java side.
     *
     * @param data raw data to act as a data source.
     */
    public MemoryDataProvider(@NonNull byte[] data)
    {
        Preconditions.checkNotNull(data, "PDF data must not be null.");
        this.data = data;
    }

    /**
     * The returned array is reused by later reads and only ever grows, so it can be longer than
     * numBytesToRead. Only its first numBytesToRead bytes belong to this read, and they are
     * overwritten by the next call.
     */
    @NonNull
    @Override
    public byte[] read(long numBytesToRead, long offset)
    {
        /**
         * We keep around a read buffer used for copying bytes into for return.
         * This way we don't create re-allocate the buffer on every read operation.
         */
        if (numBytesToRead > readBuffer.length)
        {
            readBuffer = new byte[(int)numBytesToRead];
        }

        System.arraycopy(data, (int)offset, readBuffer, 0, (int)numBytesToRead);
        return readBuffer;
    }

    @Override
    public long getSize()
    {
        return data.length;
    }

    @NonNull
    @Override
    public String getUid()
    {
        // The hash is computed once and cached, so later changes to data, including release(), do
        // not change the uid.
        if (uid == null) {
            uid = DocumentHashes.hash(data);
        }
        return uid;
    }

    @Nullable
    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    public void release()
    {
        // The uid is taken before data is cleared, so it is the uid of the data that was saved.
        savedDataByUid.remove(getUid());
        // We release the file we no longer need to keep it around.
        data = new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the uid goes into the parcel. The bytes stay referenced by the process-wide map
        // until they are restored or released.
        final String uid = getUid();
        savedDataByUid.put(uid, data);
        dest.writeString(uid);
    }

    public static final Creator<MemoryDataProvider> CREATOR = new Creator<MemoryDataProvider>() {
        @Override
        public MemoryDataProvider createFromParcel(Parcel in) {
            return new MemoryDataProvider(in);
        }

        @Override
        public MemoryDataProvider[] newArray(int size) {
            return new MemoryDataProvider[size];
        }
    };

    @Nullable
    private String uid = null;

    @NonNull
    private byte[] readBuffer = new byte[8192];

    @NonNull
    private byte[] data;

    /**
     * Temporarily store the data of restored activity.
     */
    private static ArrayMap<String, byte[]> savedDataByUid = new ArrayMap<>();

}

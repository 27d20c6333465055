// PDF SDK stand-in: the engine's annotation store of a document; keeps file resources in memory.
package com.pspdfkit.framework.jni;

import com.pspdfkit.framework.NativeDataProviderAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NativeAnnotationProvider {
    private final Map<String, byte[]> fileResources = new HashMap<>();
    private final Map<String, NativeFileResourceInformation> fileInformation = new HashMap<>();

    public String createFileResource(NativeAnnotation annotation, NativeDataProviderAdapter data, NativeFileResourceInformation information) {
        String id = UUID.randomUUID().toString();
        fileResources.put(id, data.readAll());
        fileInformation.put(id, information);
        return id;
    }

    public byte[] getFileResource(String id) { return fileResources.get(id); }

    public NativeFileResourceInformation getFileInformation(String id) { return fileInformation.get(id); }
}

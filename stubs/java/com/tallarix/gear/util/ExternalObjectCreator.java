/*
 * Host stand-in: builds external objects from resources.
 */
package com.tallarix.gear.util;

import com.tallarix.gear.device.ExternalObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ExternalObjectCreator {

    private static final ExternalObjectCreator DEFAULT = new ExternalObjectCreator();

    public static ExternalObjectCreator getDefault() {
        return DEFAULT;
    }

    public ExternalObject createExternalObject(int oid, String type, URL resource) throws IOException {
        if (resource == null) {
            throw new IOException("No resource for external object " + oid);
        }
        try (InputStream in = resource.openStream()) {
            return new ExternalObject(oid, type, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public void setShowStatus(ExternalObject eo, boolean show) {
        eo.setShowStatus(show);
    }
}

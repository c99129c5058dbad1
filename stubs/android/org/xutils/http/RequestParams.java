/*
 * Stand-in for xUtils3's RequestParams: the URL and the body parameters of a form POST (a File
 * value makes it a multipart upload).
 */
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final String uri;
    private final List<Object[]> bodyParams = new ArrayList<Object[]>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File value) {
        bodyParams.add(new Object[]{name, value});
    }

    public List<Object[]> getBodyParams() {
        return bodyParams;
    }
}

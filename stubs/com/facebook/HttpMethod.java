// Stand-in for the Facebook SDK (HttpMethod): Graph request methods.
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}

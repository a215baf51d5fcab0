// Stands in for com.lzy.okgo.cache.CacheMode (OkGo 2.x, not served by any registry).
package com.lzy.okgo.cache;

/**
 * Only two modes are declared here; OkGo also has DEFAULT, REQUEST_FAILED_READ_CACHE and
 * IF_NONE_CACHE_REQUEST.
 */
public enum CacheMode {
    /** Only the network answers. */
    NO_CACHE,
    /** A kept answer under the cache key is delivered first (onCacheSuccess), then the network answers. */
    FIRST_CACHE_THEN_REQUEST
}

// Stand-in for the hidden platform interface com.android.internal.util.Predicate, which API 35
// no longer ships. Fresco 0.9.0 (ImagePipeline cache eviction) calls it; only apply() is used.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}

package com.ginkgo.bean;

/**
 * Stand-in for the maker's ad SDK (not served): the bean of a loaded ad. No ad is ever loaded
 * here, so nothing creates one.
 */
public class b {
}

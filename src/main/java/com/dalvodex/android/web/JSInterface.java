package com.dalvodex.android.web;

/**
 * The object WebActivity exposes to the page as "HybridAppInterface"; it offers no methods.
 */
public class JSInterface {
}

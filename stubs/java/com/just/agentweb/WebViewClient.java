/*
 * Stands in for AgentWeb's WebViewClient (com.just.agentweb), which no registry serves: the view client
 * an AgentWeb builder takes; it is the platform's android.webkit.WebViewClient.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}

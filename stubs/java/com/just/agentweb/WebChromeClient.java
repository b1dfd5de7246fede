/*
 * Stands in for AgentWeb's WebChromeClient (com.just.agentweb), which no registry serves: the chrome
 * client an AgentWeb builder takes; it is the platform's android.webkit.WebChromeClient.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}

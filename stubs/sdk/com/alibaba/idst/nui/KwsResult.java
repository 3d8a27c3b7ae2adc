// Stand-in for com.alibaba.idst.nui.KwsResult of the Alibaba NUI speech SDK (not served on Maven Central): a keyword
// spotting result; the app only passes it through.
package com.alibaba.idst.nui;

public class KwsResult {
}

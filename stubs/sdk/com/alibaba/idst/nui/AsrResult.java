// Stand-in for com.alibaba.idst.nui.AsrResult of the Alibaba NUI speech SDK (not served on Maven Central): a
// recognition result, its code and its JSON text.
package com.alibaba.idst.nui;

public class AsrResult {
    public int resultCode;
    public String asrResult;
}

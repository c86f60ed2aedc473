// Replacement for the maker's ad library: why a rewarded video ad failed.
package cn.buding.gumpert.advertisment.thirdparty.ad.video

class SdkVideoAdStateErrorInfo(val errorCode: Int, val errorMessage: String)

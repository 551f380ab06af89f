// Stand-in for the Google Mobile Ads SDK's initialisation callback and the status it is given.
package com.google.android.gms.ads.initialization

interface InitializationStatus

fun interface OnInitializationCompleteListener { fun onInitializationComplete(status: InitializationStatus) }

// Stand-in for the ad SDK's marker type of templates (the SDK is not served for a desktop JVM).
package com.yandex.mobile.ads.impl

interface sd0

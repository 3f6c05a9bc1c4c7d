// Stand-in for the StartApp SDK (not served; ad services are not rebuilt): called members only.
package com.startapp.android.publish;

public class Ad {
}

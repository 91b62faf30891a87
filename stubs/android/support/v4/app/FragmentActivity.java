// Stand-in for the old support library's FragmentActivity, a type that zxing-android-embedded 3.6.0
// names (support-fragment needs the old lifecycle library, which cannot run beside AndroidX): the AndroidX one.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}

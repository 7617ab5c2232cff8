/*
 * Static wrappers over android.os.Trace; every begin must be matched by an end on the same thread.
 */
package firebase.bridge;

import android.os.Trace;

/** Opens and closes an android.os.Trace section. */
final class TraceSection {
   private TraceSection() {
   }

   static void begin(String name) {
      Trace.beginSection(name);
   }

   static void end() {
      Trace.endSection();
   }
}

// Build tool (run by the pom with `java Jetify.java`): what Android's Jetifier does for two served AARs
// compiled against the old support library (SmartRefreshLayout, ARouter): rewrites their android.support
// class references to the androidx classes that stand in their place. Usage: Jetify <classes.jar>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Entries are tried top to bottom and the first matching prefix wins, so a single class such as
 * ViewPager or Fragment is listed before the package prefix that would also match it. For example,
 * android/support/v4/app/Fragment goes to androidx/fragment/app/Fragment, while
 * android/support/v4/app/NotificationCompat falls through to androidx/core/app/.
 */
public class Jetify {
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/", "androidx/core/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    };

    public static void main(String[] args) throws IOException {
        Path jar = Paths.get(args[0]);
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // Only the matched prefix is swapped and the rest of the name is kept, so nested
                // classes follow their outer class: android/support/v7/widget/RecyclerView$Adapter
                // becomes androidx/recyclerview/widget/RecyclerView$Adapter. Names that match no
                // entry come back unchanged.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        // The rewritten jar is collected in memory and written over the input only after both
        // streams close, because the input file is still being read while entries are produced.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar)); ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0 nothing is recomputed: the remapper renames types inside the
                    // existing frames, and renaming leaves stack and local sizes as they were.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(w, remapper), 0);
                    data = w.toByteArray();
                }
                // A fresh entry that carries only the name lets the stream compute size and CRC
                // from the bytes written, which differ from the old entry's for rewritten classes.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
            }
        }
        Files.write(jar, bytes.toByteArray());
    }
}

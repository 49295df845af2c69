import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by maven-antrun-plugin in single-file source mode (JDK 11+).
 * Usage: UnpackAars AAR_DIR OUT_DIR [AAR_DIR OUT_DIR ...]
 * For every *.aar in AAR_DIR, explodes classes.jar (and libs/*.jar) into OUT_DIR.
 * Maven resolves AARs but puts none on a class path, and maven-dependency-plugin
 * cannot unpack them ("No such archiver: 'aar'").
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        for (int i = 0; i + 1 < args.length; i += 2) {
            Path aarDir = Paths.get(args[i]);
            Path out = Paths.get(args[i + 1]).toAbsolutePath().normalize();
            Files.createDirectories(out);
            if (!Files.isDirectory(aarDir)) continue;
            try (DirectoryStream<Path> aars = Files.newDirectoryStream(aarDir, "*.aar")) {
                for (Path aar : aars) {
                    try (ZipFile zip = new ZipFile(aar.toFile())) {
                        Enumeration<? extends ZipEntry> entries = zip.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry e = entries.nextElement();
                            String n = e.getName();
                            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                                try (InputStream in = zip.getInputStream(e)) {
                                    explode(in, out);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static void explode(InputStream jar, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path p = out.resolve(e.getName()).normalize();
            if (!p.startsWith(out)) throw new IOException("bad entry " + e.getName());
            Files.createDirectories(p.getParent());
            Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}

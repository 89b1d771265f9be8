import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by Maven at generate-sources as {@code java tools/PrepareResources.java target}).
 *
 * Maven puts no AAR on a class path, so this unpacks each AAR that Maven resolved (the lists the
 * dependency plugin wrote to target/aars.txt and target/aars-test.txt): its classes.jar and
 * libs/*.jar go into target/classes (test-only AARs into target/test-classes), its res/ is staged
 * with the rewrites Debian's aapt (v1) needs for aapt2-only forms. Then aapt compiles the app's
 * res with every library's res into one resource APK and writes R.java for the app; each library
 * package gets an R.java with the symbols its own R.txt lists and the ids of that one table.
 * Last, Robolectric's test_config.properties points at the manifest and the resource APK.
 */
public class PrepareResources {

    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.ralvirex.bookingpoint";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = target.getParent();
        List<Path> aars = readList(target.resolve("aars.txt"));
        List<Path> testAars = readList(target.resolve("aars-test.txt"));
        testAars.removeAll(aars);

        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path staged = target.resolve("aar-res");
        deleteTree(staged);
        Files.createDirectories(staged);

        List<Path> resDirs = new ArrayList<>();
        Map<String, Set<String>> librarySymbols = new TreeMap<>();
        int n = 0;
        for (Path aar : aars) {
            Path res = staged.resolve(String.format("%03d-%s", n++, aar.getFileName().toString().replace(".aar", "")));
            String pkg = unpack(aar, classes, res, librarySymbols);
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
        }
        for (Path aar : testAars) {
            unpack(aar, testClasses, null, null);
        }

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = Files.createDirectories(target.resolve("aapt"));
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString(), "-m", "-J", gen.toString(),
                "--output-text-symbols", symbols.toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, Map<String, String>> table = readSymbols(symbols.resolve("R.txt"));
        librarySymbols.remove(APP_PACKAGE);
        for (Map.Entry<String, Set<String>> lib : librarySymbols.entrySet()) {
            writeLibraryR(gen, lib.getKey(), lib.getValue(), table);
        }

        Path config = Files.createDirectories(testClasses.resolve("com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> list = new ArrayList<>();
        String text = Files.exists(file) ? Files.readString(file).trim() : "";
        for (String s : text.split(java.io.File.pathSeparator)) {
            if (!s.isBlank()) list.add(Paths.get(s.trim()));
        }
        return list;
    }

    /** Unpacks one AAR; returns its package, and adds the names of its R.txt to librarySymbols. */
    static String unpack(Path aar, Path classes, Path resOut, Map<String, Set<String>> librarySymbols) throws IOException {
        String pkg = null;
        List<String> rNames = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unjar(zip, classes);
                } else if (resOut != null && name.startsWith("res/")) {
                    Path out = resOut.resolve(name);
                    Files.createDirectories(out.getParent());
                    byte[] bytes = zip.readAllBytes();
                    if (name.endsWith(".xml")) bytes = rewrite(name, new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(out, bytes);
                } else if (name.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (name.equals("R.txt")) {
                    for (String line : new String(zip.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        String[] f = line.trim().split(" ");
                        if (f.length >= 3) rNames.add(f[1] + " " + f[2]);
                    }
                }
            }
        }
        if (librarySymbols != null && pkg != null && !rNames.isEmpty()) {
            librarySymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(rNames);
        }
        return pkg;
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith(".SF")
                    || name.endsWith(".RSA") || name.endsWith(".DSA") || name.equals("module-info.class")) continue;
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The aapt2-only forms that aapt v1 rejects, written in the v1 form. */
    static String rewrite(String name, String xml) {
        if (name.startsWith("res/values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        } else {
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    /** type name -> value (an int literal, or an array initialiser), from aapt's R.txt. */
    static Map<String, Map<String, String>> readSymbols(Path rTxt) throws IOException {
        Map<String, Map<String, String>> table = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            table.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], f[3]);
        }
        return table;
    }

    static void writeLibraryR(Path gen, String pkg, Set<String> names, Map<String, Map<String, String>> table) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String typeAndName : names) {
            String[] f = typeAndName.split(" ");
            String value = table.getOrDefault(f[0], Map.of()).get(f[1]);
            if (value == null) continue;
            boolean array = value.startsWith("{");
            types.computeIfAbsent(f[0], k -> new StringBuilder())
                    .append("    public static final int").append(array ? "[] " : " ").append(f[1]).append(" = ")
                    .append(array ? "new int[] " + value : value).append(";\n");
        }
        if (types.isEmpty()) return;
        StringBuilder src = new StringBuilder("/* Written by tools/PrepareResources.java from aapt's table. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted((a, b) -> b.compareTo(a))::iterator) Files.delete(p);
        }
    }
}

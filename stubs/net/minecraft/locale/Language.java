// Stand-in for Minecraft (the language's translations), written for this project; not that program's code.
package net.minecraft.locale;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;
public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    /** Reads every `assets/<namespace>/lang/en_us.json` on the class path, in folders and jars, as the game does as it starts. */
    public static void load() throws Exception {
        for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
            try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                for (Path lang : namespaces.map(n -> n.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList())
                    JsonParser.parseString(Files.readString(lang)).getAsJsonObject().entrySet().forEach(e -> TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }
    /**
     * This is static here, whereas Minecraft calls getOrDefault on Language.getInstance().
     */
    public static String getOrDefault(String key, String fallback) { return TRANSLATIONS.getOrDefault(key, fallback); }
}

// Minecraft stand-in, not the real thing.
package net.minecraft.locale;

import com.google.gson.Gson;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * One static map serves every caller, where Minecraft swaps whole Language instances.
 */
public final class Language {
  private static final Map<String, String> TEXTS = new HashMap<>();
  public static String get(String key) { return TEXTS.getOrDefault(key, key); }
  public static void put(String key, String text) { TEXTS.put(key, text); }
  @SuppressWarnings("unchecked") public static void load(InputStream in) { TEXTS.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class)); }
}

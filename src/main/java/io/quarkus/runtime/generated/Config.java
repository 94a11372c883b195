/*
 * Fills the config root objects by reflection. createRunTimeConfig builds one SmallRyeConfig,
 * installs it, and then fills each root. root works out a root's prefix, and group walks every
 * instance field of a class and its superclasses. value chooses how to read each field from its
 * declared type: a nested group, Optional, OptionalInt, Map, or a plain converted value. Map
 * entries are found by scanning every property name under the map's key. All helpers read the
 * private static config, so none may run before createRunTimeConfig sets it.
 */
package io.quarkus.runtime.generated;

import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.mongodb.runtime.MongodbConfig;
import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.common.expression.Expression;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

/**
 * The config roots that the start-up tasks read, filled from the running config. Each root is read
 * under its {@code @ConfigRoot} name (or the name its class gives), and each field of a root or
 * group under its {@code @ConfigItem} name; a {@code PARENT} item stands at its owner's own prefix.
 */
public class Config
{
    /**
     * Each field shares its type's name. A class literal such as LogConfig.class still names the
     * type, while Config.LogConfig in other classes names the field.
     */
    public static LogConfig LogConfig;
    public static LogBuildTimeConfig LogBuildTimeConfig;
    public static ConsoleRuntimeConfig ConsoleRuntimeConfig;
    public static MongodbConfig MongodbConfig;
    public static OidcConfig OidcConfig;
    public static TlsConfig TlsConfig;
    public static HttpConfiguration HttpConfiguration_2;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static LiveReloadConfig LiveReloadConfig_2;
    public static ShutdownConfig ShutdownConfig;
    public static VertxConfiguration VertxConfiguration;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static JacksonBuildTimeConfig JacksonBuildTimeConfig;

    /**
     * Set once per createRunTimeConfig call and read by every helper below.
     */
    private static SmallRyeConfig config;

    /**
     * Builds the run-time config (application.properties, system properties, environment and the
     * default of quarkus.http.host), installs it, and fills every root from it.
     */
    public static void createRunTimeConfig()
    {
        // Builds the normal-mode config from the standard sources. The added HttpHostConfigSource
        // has ordinal Integer.MIN_VALUE, the lowest, so any other source that sets the HTTP host
        // wins over it.
        config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                .withSources(new HttpHostConfigSource(Integer.MIN_VALUE)).build();
        QuarkusConfigFactory.setConfig(config);
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        try {
            // Drops the config the resolver had cached, so later lookups go through
            // QuarkusConfigFactory and get the config just set.
            resolver.releaseConfig(resolver.getConfig());
        } catch (IllegalStateException ignored) {
            // no config was installed yet
        }
        // No root reads another root, only the shared config, so the order of these calls does not
        // affect the result.
        LogConfig = root(LogConfig.class);
        LogBuildTimeConfig = root(LogBuildTimeConfig.class);
        ConsoleRuntimeConfig = root(ConsoleRuntimeConfig.class);
        MongodbConfig = root(MongodbConfig.class);
        OidcConfig = root(OidcConfig.class);
        TlsConfig = root(TlsConfig.class);
        HttpConfiguration_2 = root(HttpConfiguration.class);
        HttpBuildTimeConfig = root(HttpBuildTimeConfig.class);
        LiveReloadConfig_2 = root(LiveReloadConfig.class);
        ShutdownConfig = root(ShutdownConfig.class);
        VertxConfiguration = root(VertxConfiguration.class);
        ThreadPoolConfig = root(ThreadPoolConfig.class);
        JacksonBuildTimeConfig = root(JacksonBuildTimeConfig.class);
    }

    private static <T> T root(Class<T> type)
    {
        // A root class without @ConfigRoot makes getAnnotation return null and fails here.
        String name = type.getAnnotation(ConfigRoot.class).name();
        if (ConfigItem.HYPHENATED_ELEMENT_NAME.equals(name)) {
            // Derives the default name from the class: a class named ThreadPoolConfig drops Config
            // to give ThreadPool, which is hyphenated to thread-pool and yields the prefix
            // quarkus.thread-pool. Only one suffix is removed, and only at the end, so
            // VertxConfiguration gives vertx.
            name = StringUtil.hyphenate(type.getSimpleName().replaceAll("(BuildTimeConfig|RuntimeConfig|Config|Configuration)$", ""));
        }
        return group(type, "quarkus." + name);
    }

    private static <T> T group(Class<T> type, String prefix)
    {
        try {
            // Every root and group needs a no-argument constructor, used even if it is private.
            // Without one, the IllegalStateException below is thrown.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T instance = constructor.newInstance();
            // Inherited fields are read under the same prefix as the class's own fields.
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Skips static fields and synthetic ones such as an inner class's outer
                    // reference.
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    // Every instance field is filled, annotated or not. A field maxSize under
                    // prefix quarkus.x with no annotation reads quarkus.x.max-size.
                    String name = name(field);
                    String key = name.isEmpty() ? prefix : prefix + "." + name;
                    ConfigItem item = field.getAnnotation(ConfigItem.class);
                    String defaultValue = item == null ? ConfigItem.NO_DEFAULT : item.defaultValue();
                    // Only a PARENT item receives its owner's item names, so that a map at the
                    // owner's prefix does not take sibling items as map keys.
                    Object value = value(field.getGenericType(), key, defaultValue, name.isEmpty() ? names(type) : Set.of());
                    // A missing value is never written into a primitive field, which keeps its
                    // Java default of 0 or false, because setting null on a primitive would throw.
                    if (value != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(instance, value);
                    }
                }
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + type.getName() + " from " + prefix, e);
        }
    }

    // The first key segments that the items of a group (and of its PARENT groups) stand under.
    private static Set<String> names(Class<?> type)
    {
        // A group with items host and ssl.enabled and a PARENT group holding port yields {host,
        // ssl, port}. Only the first segment counts, because map scanning compares one segment at
        // a time. A PARENT field whose type is not a group adds nothing.
        Set<String> names = new HashSet<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String name = name(field);
                if (!name.isEmpty()) {
                    names.add(name.split("\\.")[0]);
                } else if (field.getType().isAnnotationPresent(ConfigGroup.class)) {
                    names.addAll(names(field.getType()));
                }
            }
        }
        return names;
    }

    // The field's key below its owner, or "" for a PARENT item.
    private static String name(Field field)
    {
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        // A field without @ConfigItem is handled as HYPHENATED_ELEMENT_NAME.
        String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
        if (ConfigItem.PARENT.equals(name)) {
            return "";
        }
        // ELEMENT_NAME keeps the Java name as written, so maxSize stays maxSize. An explicit name
        // is used as it stands and may contain dots.
        if (ConfigItem.ELEMENT_NAME.equals(name)) {
            return field.getName();
        }
        return ConfigItem.HYPHENATED_ELEMENT_NAME.equals(name) ? StringUtil.hyphenate(field.getName()) : name;
    }

    private static Object value(Type type, String key, String defaultValue, Set<String> notKeys)
    {
        // Groups recurse with the key as their prefix. Optional, OptionalInt and plain values use
        // defaultValue, maps ignore it, and only maps use notKeys.
        Class<?> raw = raw(type);
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            return group(raw, key);
        }
        if (raw == Optional.class) {
            // A missing or empty value becomes Optional.empty, so an Optional field is never left
            // null.
            return Optional.ofNullable(leaf(argument(type, 0), key, defaultValue));
        }
        if (raw == OptionalInt.class) {
            // Read through the Integer converter; a missing value gives OptionalInt.empty.
            Integer value = (Integer) leaf(Integer.class, key, defaultValue);
            return value == null ? OptionalInt.empty() : OptionalInt.of(value);
        }
        if (raw == Map.class) {
            Type valueType = argument(type, 1);
            boolean groupValues = raw(valueType).isAnnotationPresent(ConfigGroup.class);
            // With leaf values, the entry key must be the whole rest of the property. Otherwise
            // the rest must reach deeper than one segment, for a group item or a nested map key.
            boolean leafValues = !groupValues && raw(valueType) != Map.class;
            Set<String> items = groupValues ? names(raw(valueType)) : Set.of();
            Map<String, Object> map = new HashMap<>();
            for (String property : config.getPropertyNames()) {
                if (!property.startsWith(key + ".")) {
                    continue;
                }
                String rest = property.substring(key.length() + 1);
                // For a map of groups at quarkus.x whose group has an item level, the property
                // quarkus.x."a.b".level gives rest "a.b".level and segment "a.b". The last check
                // then finds level among the group's items. The checks run left to right, so the
                // substring is reached only when another segment follows.
                String segment = segment(rest);
                // An entry of groups needs an item of that group below its key.
                if (notKeys.contains(segment) || leafValues != rest.equals(segment)
                        || groupValues && !items.contains(segment(rest.substring(segment.length() + 1)))) {
                    continue;
                }
                // Strips the quotes for the map key, so "a.b" becomes a.b. The child key keeps the
                // quotes so that later lookups still match the property.
                String mapKey = segment.startsWith("\"") ? segment.substring(1, segment.length() - 1) : segment;
                // Several properties can belong to one entry, for example a.level and a.format.
                // The entry is built only the first time its key appears, and the group read then
                // picks up all of its items.
                if (!map.containsKey(mapKey)) {
                    map.put(mapKey, value(valueType, key + "." + segment, ConfigItem.NO_DEFAULT, Set.of()));
                }
            }
            // With no matching property the result is an empty map, never null.
            return map;
        }
        return leaf(type, key, defaultValue);
    }

    private static Object leaf(Type type, String key, String defaultValue)
    {
        // A missing value and an empty value both count as no value and fall back to the item's
        // default.
        String value = config.getConfigValue(key).getValue();
        if ((value == null || value.isEmpty()) && !ConfigItem.NO_DEFAULT.equals(defaultValue)) {
            // The default may contain ${...} expressions, each resolved through config.getValue,
            // which throws when the referenced property is missing.
            value = Expression.compile(defaultValue)
                    .evaluate((context, builder) -> builder.append(config.getValue(context.getKey(), String.class)));
        }
        // No value and no usable default give null. value turns that into an empty Optional, and
        // group leaves a primitive untouched.
        if (value == null || value.isEmpty()) {
            return null;
        }
        Class<?> raw = raw(type);
        // Splits the value with the config's collection converter. A List gets an ArrayList, and
        // any other collection a HashSet; "a,b" for a List<String> gives [a, b].
        if (Collection.class.isAssignableFrom(raw)) {
            return config.convertValue(key, value, Converters.newCollectionConverter(
                    converter(raw(argument(type, 0))), raw == List.class ? ArrayList::new : HashSet::new));
        }
        // requireConverter fails when the config has no converter for the type.
        return converter(raw).convert(value);
    }

    // Enums are written hyphenated in the config (OverflowAction.BLOCK as block).
    private static Converter<?> converter(Class<?> type)
    {
        return type.isEnum() ? new HyphenateEnumConverter(type) : config.requireConverter(type);
    }

    // The first segment of a key, quotes kept: a."b.c".d gives a, "b.c".d gives "b.c".
    private static String segment(String key)
    {
        // For a quoted key, end points just past the closing quote; otherwise it is the first dot.
        // With no dot, or no closing quote (indexOf gives -1, so end is 0), the whole key is the
        // segment.
        int end = key.startsWith("\"") ? key.indexOf('"', 1) + 1 : key.indexOf('.');
        return end <= 0 || end > key.length() ? key : key.substring(0, end);
    }

    private static Class<?> raw(Type type)
    {
        // A parameterized type such as List<String> gives List; a plain class comes back as it is.
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    private static Type argument(Type type, int index)
    {
        // Index 0 is the element type or the Optional's type, and index 1 is a Map's value type.
        // The type must be parameterized.
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }
}

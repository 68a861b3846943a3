package net.fabricmc.loader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Stand-in for Fabric Loader: loads the mod of fabric.mod.json, its mixins woven into the net.minecraft and
 *  bribevia classes that it defines; then main starts the stand-in game, net.minecraft.server.Main. */
public class StandInLoader extends ClassLoader {
    static IMixinTransformer transformer;
    private static StandInLoader instance;

    private StandInLoader() {
        super(StandInLoader.class.getClassLoader());
    }

    static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream in = StandInLoader.class.getResourceAsStream("/" + name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("net.minecraft.") && !name.startsWith("bribevia.")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            return loaded;
        }
    }

    public static synchronized ClassLoader load() throws ReflectiveOperationException {
        if (instance == null) {
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                    StandInLoader.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
            MixinBootstrap.init();
            // Each mixins entry must be a string here, while Fabric Loader also accepts objects
            // with a config field.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            instance = new StandInLoader();
            // Entrypoints must be plain class-name strings here, while Fabric Loader also accepts
            // objects with a value field.
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) instance.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        }
        return instance;
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        load().loadClass("net.minecraft.server.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}

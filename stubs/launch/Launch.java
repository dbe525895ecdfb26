// Stand-in launcher: boots Mixin once per JVM and runs a main class through the transforming class loader.
package launch;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launch {
    private static TransformingClassLoader loader;

    private Launch() {}

    public static synchronized ClassLoader loader() {
        if (loader == null) {
            MixinBootstrap.init();
            Mixins.addConfiguration("species.mixins.json");
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
            TransformingClassLoader created = new TransformingClassLoader(
                Launch.class.getClassLoader(), MixinService.transformerFactory.createTransformer());
            MixinService.loader = created;
            MixinExtrasBootstrap.init();
            loader = created;
        }
        return loader;
    }

    public static void main(String[] args) throws Throwable {
        if (args.length == 0) throw new IllegalArgumentException("usage: launch.Launch MAIN_CLASS [ARGS...]");
        ClassLoader cl = loader();
        Thread.currentThread().setContextClassLoader(cl);
        try {
            Class.forName(args[0], true, cl).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}

/*
 * Registers the mod's three mob effects into the built-in effect registry under the core
 * namespace, keeping their holders in static fields. Registration runs in the static initializers,
 * in field order, the first time the class is loaded; calling register() forces that load and logs
 * it.
 */
package lanrovan.susufeatures.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;

import lanrovan.susufeatures.SuSuFeatures;
import lanrovan.susufeatures.effect.CurseElytraEffect;
import lanrovan.susufeatures.effect.InsomniaEffect;
import lanrovan.susufeatures.effect.YouthEffect;
import lanrovan.susufeatures.util.ModUtil;

public class ModMobEffect {

    public static final Holder<MobEffect> INSOMNIA = register("insomnia", new InsomniaEffect());
    public static final Holder<MobEffect> CURSE_ELYTRA = register("curse_elytra", new CurseElytraEffect());
    public static final Holder<MobEffect> YOUTH = register("youth", new YouthEffect());


    /**
     * Returns the registry holder rather than the raw effect, which other code can use where a
     * Holder of MobEffect is required.
     */
    private static Holder<MobEffect> register(String name, MobEffect mobEffect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ModUtil.resCore(name), mobEffect);
    }

    public static void register() {
        SuSuFeatures.LOGGER.info("Registering MobEffect");
    }
}

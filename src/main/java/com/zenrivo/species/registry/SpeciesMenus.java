/*
 * Registers the fossil mount menu type. IForgeMenuType.create gives the client-side factory the
 * extra buffer that the server writes when it opens the screen.
 */
package com.zenrivo.species.registry;

import com.zenrivo.species.Species;
import com.zenrivo.species.server.menu.FossilMountMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SpeciesMenus {

    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, Species.MOD_ID);

    // The client's menu reads the mount's position from the extra data the server writes on opening.
    public static final RegistryObject<MenuType<FossilMountMenu>> FOSSIL_MOUNT = MENUS.register("fossil_mount",
        () -> IForgeMenuType.create((windowId, inventory, data) -> new FossilMountMenu(windowId, inventory, data.readBlockPos())));

    private SpeciesMenus() {}
}

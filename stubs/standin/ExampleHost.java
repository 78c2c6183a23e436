// Example host, a stand-in for the game: it loads the mod on the Minecraft/Forge stand-in, starts the
// Mojang API stand-in on a folder of skins, and plays a player's session with the Skin Scanner and Builder.
package standin;

import com.mirilor.skingenerator.ModItems;
import com.mirilor.skingenerator.SkinGeneratorMod;
import com.mirilor.skingenerator.build.BuildManager;
import com.mirilor.skingenerator.client.GhostRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ExampleHost {
    static final BlockState FLOOR = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "stone")).m_49966_();
    public final MinecraftServer server = new MinecraftServer();
    public final ServerPlayer player = new ServerPlayer(server);
    public final LocalPlayer localPlayer = new LocalPlayer(player);
    public final Level clientLevel = new Level(true, server.overworld.m_46472_());

    /** The player stands at (0, 1, 0) on a stone floor, facing north. */
    public ExampleHost() {
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) server.overworld.m_7731_(new BlockPos(x, 0, z), FLOOR, 3);
        }
        player.position = localPlayer.position = new Vec3(0.5, 1, 0.5);
        player.facing = localPlayer.facing = Direction.NORTH;
        Minecraft.m_91087_().f_91074_ = localPlayer;
    }

    /** One stack in both players' hands stands for the game's item sync. */
    public ItemStack hold(Item item) {
        return player.mainHand = localPlayer.mainHand = new ItemStack(item);
    }

    /** Right-click in the air, on the client and then on the server. */
    public void use() {
        Item item = player.mainHand.m_41720_();
        item.m_7203_(clientLevel, localPlayer, InteractionHand.MAIN_HAND);
        // Both sides run in turn on one thread; in the game they run on separate threads and talk
        // by packets.
        item.m_7203_(server.overworld, player, InteractionHand.MAIN_HAND);
    }

    /** Right-click on a block's face, on the client and then on the server. */
    public void useOn(BlockPos pos, Direction face) {
        Item item = player.mainHand.m_41720_();
        item.m_6225_(new UseOnContext(clientLevel, localPlayer, player.mainHand, pos, face));
        item.m_6225_(new UseOnContext(server.overworld, player, player.mainHand, pos, face));
    }

    /** Uses the scanner, types the name and presses Enter, then runs the server until a fetch has answered. */
    public Screen scan(String name) throws InterruptedException {
        hold(ModItems.SKIN_SCANNER.get());
        use();
        Screen screen = Minecraft.m_91087_().f_91080_;
        ((EditBox) screen.m_6702_().get(0)).m_94144_(name);
        screen.m_7933_(257, 0, 0); // Enter
        tickUntilChat(player.chat.isEmpty() ? 0 : 2); // "fetching", then its answer
        return screen;
    }

    /** Holds the builder, right-clicks the top of the block in front and presses "create preview". */
    public Screen preview() {
        hold(ModItems.SKIN_BUILDER.get());
        useOn(new BlockPos(0, 0, -3), Direction.UP);
        Screen screen = Minecraft.m_91087_().f_91080_;
        press();
        return screen;
    }

    /** Presses the open screen's button. */
    public void press() {
        for (Object widget : Minecraft.m_91087_().f_91080_.m_6702_()) {
            if (widget instanceof Button button) button.m_5691_();
        }
    }

    /** One server tick: the queued work, then the tick event. */
    public void tick() {
        // The server ticks only when this is called; the game ticks it twenty times a second on
        // its own thread.
        server.runTasks();
        BuildManager.onServerTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Ticks the server until the chat has the given number of lines, for 10 seconds at most. */
    public void tickUntilChat(int lines) throws InterruptedException {
        for (int i = 0; i < 2000 && player.chat.size() < lines; i++) {
            tick();
            Thread.sleep(5);
        }
    }

    /** Ticks the server until a tick places no block. */
    public void tickUntilBuilt() {
        for (int placed = -1; placed != server.overworld.blocks.size(); ) {
            placed = server.overworld.blocks.size();
            tick();
        }
    }

    /** Renders one frame through GhostRenderer and gives the number of ghost boxes drawn. */
    public int renderGhost() {
        Minecraft.m_91087_().f_91074_ = localPlayer;
        VertexConsumer consumer = Minecraft.m_91087_().m_91269_().m_110104_().consumer;
        consumer.boxes = 0;
        GhostRenderer.onRenderLevel(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                new PoseStack(), new Camera(localPlayer.position), 0F));
        return consumer.boxes;
    }

    /** Arguments: a folder of skins (NAME.png, NAME_cape.png) and a player name. */
    public static void main(String[] args) throws Exception {
        new SessionServer(Path.of(args[0]), 0).use();
        new SkinGeneratorMod();
        ExampleHost host = new ExampleHost();
        System.out.println("screen: " + host.scan(args[1]).getClass().getSimpleName());
        System.out.println("screen: " + host.preview().getClass().getSimpleName());
        System.out.println("ghost boxes drawn: " + host.renderGhost());
        host.useOn(new BlockPos(0, 0, -3), Direction.UP);
        host.tickUntilBuilt();

        Map<String, Integer> counts = new TreeMap<>();
        host.server.overworld.blocks.forEach((pos, state) -> {
            if (state != FLOOR) counts.merge(state.m_60734_().toString(), 1, Integer::sum);
        });
        counts.forEach((name, n) -> System.out.println(n + " x " + name));
        System.out.println("statue blocks placed: " + counts.values().stream().mapToInt(n -> n).sum()
                + ", sounds played: " + host.server.overworld.sounds);
        System.exit(0);
    }
}

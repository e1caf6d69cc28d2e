// Stand-in for a Minecraft server (named in README.md): the host's part and no more. It loads plug-ins,
// runs commands, chat, logins and ticks from console lines; it is not any server's code.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    final PrintStream out;
    final Set<String> defaultPermissions = new HashSet<>();
    private final File root;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private final World world = new World() {
        private final Location spawn = new Location(this, 0.5, 64, 0.5);

        public String getName() { return "world"; }
        public Location getSpawnLocation() { return spawn.clone(); }
    };
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { out.println(message); }
        public boolean hasPermission(String name) { return true; }
        public String getName() { return "CONSOLE"; }
    };

    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads a plug-in from a jar or a class folder that holds plugin.yml. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File source) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> own = new HashMap<>();
        Map<String, Object> declared = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        for (String command : declared.keySet()) {
            own.put(command.toLowerCase(), new PluginCommand(command, plugin));
        }
        // A later plug-in's command with the same name replaces an earlier one here, and aliases
        // are not read; Bukkit keeps the first and also registers each command as plugin:command.
        commands.putAll(own);
        Map<String, Object> permissions = (Map<String, Object>) description.getOrDefault("permissions", Map.of());
        permissions.forEach((permission, value) -> {
            if (value instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) value).get("default"))) defaultPermissions.add(permission);
        });
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        plugin.init(name, new File(root, "plugins/" + name), own, logger);
        plugins.add(plugin);
        return plugin;
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : plugins) {
            plugin.getLogger().info("Enabling " + plugin.getName());
            plugin.onEnable();
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) plugin.onDisable();
    }

    /** Runs one console line; see the README for what each line does. */
    public void handle(String line) {
        String[] words = line.stripLeading().split(" ", 3);
        StandInPlayer player = words.length > 1 ? (StandInPlayer) getPlayer(words[1]) : null;
        switch (words[0]) {
            case "join":
                join(getOfflinePlayer(words[1]));
                break;
            case "quit":
                if (player != null) quit(player);
                break;
            case "op":
                getOfflinePlayer(words[1]).op = true;
                break;
            case "ping":
                ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
                callEvent(ping);
                out.println(ping.getMotd());
                break;
            case "as":
            case "complete":
                if (player == null || words.length < 3) {
                    out.println("No player online by that name");
                } else if (words[0].equals("complete")) {
                    complete(player, words[2].substring(1));
                } else if (words[2].startsWith("/")) {
                    dispatch(player, words[2].substring(1));
                } else {
                    chat(player, words[2]);
                }
                break;
            default:
                dispatch(console, line.trim());
        }
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // A false result sends nothing back, and no permission is tested first, whereas Bukkit
        // checks the command's permission and shows its usage message on false.
        return command.getExecutor() != null
                && command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void complete(StandInPlayer player, String partial) {
        String[] words = partial.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command != null && command.getTabCompleter() != null) {
            List<String> options = command.getTabCompleter().onTabComplete(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            out.println(String.join(" ", options));
        }
    }

    private void chat(StandInPlayer player, String message) {
        // Fired on the main thread, unlike a Bukkit server, which raises this event off the main
        // thread for chat typed by players.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        callEvent(event);
        if (!event.isCancelled()) {
            broadcastMessage(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
        }
    }

    private void join(StandInPlayer player) {
        if (player.online) return;
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            out.println("[" + player.getName() + "] login refused: " + login.getKickMessage());
            return;
        }
        player.online = true;
        if (player.location == null) player.location = world.getSpawnLocation();
        out.println("[" + player.getName() + "] joined");
        callEvent(new PlayerJoinEvent(player));
    }

    void quit(StandInPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        player.online = false;
        out.println("[" + player.getName() + "] left");
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, and the parameter need not be an Event; Bukkit also
        // registers non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order without priorities, each called when the event is an
        // instance of its parameter type.
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    (e.getCause() != null ? e.getCause() : e).printStackTrace(out);
                }
            }
        }
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task scheduled = new Task(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** Advances the clock by the given number of ticks (20 a second), running the tasks that fall due. */
    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due > currentTick) continue;
                // A period of 0 or less makes a one-shot task here; Bukkit repeats a task with
                // period 0 every tick.
                if (task.period > 0) {
                    task.due += task.period;
                } else {
                    tasks.remove(task);
                }
                task.runnable.run();
            }
        }
    }

    public String getName() { return "StandIn"; }
    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    /**
     * Fixed at 20; a server takes the limit from its settings.
     */
    public int getMaxPlayers() { return 20; }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public List<World> getWorlds() { return List.of(world); }

    public Collection<? extends Player> getOnlinePlayers() {
        // A new list each call, not the live view a Bukkit server returns.
        return players.values().stream().filter(p -> p.online).toList();
    }

    public Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public Player getPlayer(String name) {
        // Exact names only, ignoring case; Bukkit's lookup also falls back to the closest prefix
        // match.
        StandInPlayer player = players.get(name.toLowerCase());
        return player != null && player.online ? player : null;
    }

    /** Every player the server has seen, online or not, created on first use as servers do. */
    public StandInPlayer getOfflinePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new StandInPlayer(this, name));
    }

    public int broadcastMessage(String message) {
        Collection<? extends Player> online = getOnlinePlayers();
        for (Player player : online) player.sendMessage(message);
        out.println(message);
        return online.size();
    }

    private static final class Task implements BukkitTask {
        final Runnable runnable;
        final long period;
        long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    /** Loads every jar in ./plugins, then reads console lines until "stop"; ticks run on the same main thread. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("."), out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) server.loadPlugin(jar);
        server.enablePlugins();
        out.println("Done. Type a line, or stop.");
        ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
        main.scheduleAtFixedRate(() -> run(out, () -> server.tick(1)), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String command = line;
            if (!command.isBlank()) main.submit(() -> run(out, () -> server.handle(command))).get();
        }
        main.submit(server::disablePlugins).get();
        main.shutdownNow();
    }

    private static void run(PrintStream out, Runnable work) {
        try {
            work.run();
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
    }
}

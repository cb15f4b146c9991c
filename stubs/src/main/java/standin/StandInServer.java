/*
 * Stand-in for a Bukkit server (the host's part, and no more): loads one plugin jar as Bukkit does, keeps its
 * config, registers its listeners and commands, runs scheduled tasks at 20 ticks a second, keeps players,
 * worlds, who sees whom and the scoreboard, and prints every message a player or the console is sent.
 * Run it as: java -jar stubs.jar <plugin jar>, then type one action a line (see help()).
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class StandInServer implements Server {
    private final File root;
    private final PrintStream out;
    private final List<String> transcript = new ArrayList<String>();
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<String, StandInWorld>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Events events = new Events();
    private final Scheduler scheduler = new Scheduler();
    private final Scoreboards scoreboards = new Scoreboards();
    private final Console console = new Console();
    private final Handler logHandler = new LogPrinter();
    private final List<Runnable> afterAction = new ArrayList<Runnable>();
    private JavaPlugin plugin;
    private long currentTick;
    private boolean realTime;

    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        worlds.put("world", new StandInWorld("world"));
        worlds.put("world_nether", new StandInWorld("world_nether"));
        // Every existing root handler is removed so that all log output, the plugin's included,
        // goes through print and lands in the transcript.
        Logger rootLogger = Logger.getLogger("");
        for (Handler h : rootLogger.getHandlers()) {
            rootLogger.removeHandler(h);
        }
        rootLogger.addHandler(logHandler);
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar stubs.jar <plugin jar>");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("."), System.out);
        server.realTime = true;
        server.load(new File(args[0]));
        server.enable();
        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        Thread reader = new Thread(new Runnable() {
            public void run() {
                try {
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        lines.put(line);
                    }
                    lines.put("stop");
                } catch (Exception e) {
                    lines.add("stop");
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime() + 50000000L;
        while (server.plugin.isEnabled()) {
            // A line that arrives resets the 50 ms deadline, so the clock stands still while
            // actions come faster than that, unlike a real server, which ticks regardless; only an
            // idle 50 ms advances it by one tick.
            String line = lines.poll(Math.max(0L, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) {
                server.execute(line);
                nextTick = System.nanoTime() + 50000000L;
            } else {
                server.tick(1);
                nextTick += 50000000L;
            }
        }
    }

    /** Reads plugin.yml from the jar (or classes folder), creates its main class and calls onLoad. */
    public JavaPlugin load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.getResource("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException(jar + " holds no plugin.yml");
        }
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
        plugin.initialize(this, description, new File(root, "plugins/" + description.getName()), jar, loader);
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
            Object usage = e.getValue().get("usage");
            // Only the usage is read: aliases, permissions and permission messages from plugin.yml
            // are not registered, unlike in Bukkit.
            commands.put(e.getKey().toLowerCase(), new PluginCommand(e.getKey(), usage == null ? null : usage.toString(), plugin));
        }
        plugin.onLoad();
        return plugin;
    }

    public void enable() {
        getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        plugin.setEnabled(true);
    }

    public void disable() {
        getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        plugin.setEnabled(false);
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    /** Every line printed so far, colour codes stripped. */
    public List<String> getTranscript() {
        return transcript;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    void print(String line) {
        String plain = ChatColor.stripColor(line);
        transcript.add(plain);
        out.println(plain);
    }

    /** Advances the clock: due tasks run, potion effects run out. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            scheduler.runDue();
            // Work that due tasks queue, such as name-tag refreshes, goes out within the same
            // tick, before potion effects are checked.
            flush();
            for (StandInPlayer p : players.values()) {
                p.tick(currentTick);
            }
        }
    }

    /** One typed action. */
    public void execute(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (realTime) {
            print("> " + line);
        }
        String[] w = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                dispatch(console, line.substring(1));
            } else if (w[0].endsWith(":") && w.length > 1 && w[1].startsWith("/")) {
                dispatch(online(w[0].substring(0, w[0].length() - 1)), line.substring(line.indexOf('/') + 1));
            } else if (w[0].equals("join")) {
                join(w[1], w.length > 2 && w[2].equals("op"));
            } else if (w[0].equals("quit")) {
                // Only the online flag is cleared: the player object keeps its state, and no
                // PlayerQuitEvent is fired, unlike in Bukkit.
                online(w[1]).online = false;
                print(w[1] + " left the game");
            } else if (w[0].equals("perm")) {
                online(w[1]).grant(w[2]);
            } else if (w[0].equals("locale")) {
                online(w[1]).getHandle().locale = w[2];
            } else if (w[0].equals("hold")) {
                ((StandInPlayer.Inventory) online(w[1]).getInventory()).held = Integer.parseInt(w[2]);
            } else if (w[0].equals("item")) {
                online(w[1]).getInventory().setItemInHand(new ItemStack(Material.valueOf(w[2].toUpperCase())));
            } else if (w[0].equals("click")) {
                StandInPlayer p = online(w[1]);
                events.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
            } else if (w[0].equals("hit")) {
                StandInPlayer victim = online(w[2]);
                EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(online(w[1]), victim);
                events.callEvent(e);
                print(e.isCancelled() ? "damage to " + w[2] + " cancelled" : w[2] + " takes 1.0 damage from " + w[1]);
            } else if (w[0].equals("drop")) {
                drop(online(w[1]));
            } else if (w[0].equals("place")) {
                StandInPlayer p = online(w[1]);
                if (!cancelled(new BlockPlaceEvent(p), "placing by " + w[1])) {
                    take(p, "placed");
                }
            } else if (w[0].equals("slot")) {
                StandInPlayer p = online(w[1]);
                if (!cancelled(new InventoryClickEvent(Integer.parseInt(w[2])), "click on slot " + w[2] + " by " + w[1])) {
                    print(w[1] + " clicked slot " + w[2]);
                }
            } else if (w[0].equals("world")) {
                changeWorld(online(w[1]), w[2]);
            } else if (w[0].equals("inv")) {
                printInventory(online(w[1]));
            } else if (w[0].equals("sees")) {
                print(w[1] + " sees " + sees(online(w[1])));
            } else if (w[0].equals("wait")) {
                waitTicks(Long.parseLong(w[1]));
            } else if (w[0].equals("stop")) {
                disable();
            } else {
                print("unknown action: " + line + " (" + help() + ")");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            print("missing a word: " + line + " (" + help() + ")");
        } catch (IllegalArgumentException e) {
            print(e.getMessage());
        }
        // The flush runs after every action, caught errors included, so queued work such as name
        // tags prints after the action's own lines.
        flush();
    }

    /** Work, such as packets going out, that happens once the current action is done. */
    public void afterAction(Runnable work) {
        afterAction.add(work);
    }

    private void flush() {
        while (!afterAction.isEmpty()) {
            afterAction.remove(0).run();
        }
    }

    static String help() {
        return "actions: join NAME [op], quit NAME, perm NAME PERMISSION, locale NAME LOCALE, NAME: /COMMAND, /COMMAND, "
                + "hold NAME SLOT, item NAME MATERIAL, click NAME, hit ATTACKER VICTIM, drop NAME, place NAME, "
                + "slot NAME N, world NAME WORLD, inv NAME, sees NAME, wait TICKS, stop";
    }

    public StandInPlayer join(String name, boolean op) {
        StandInPlayer p = players.get(name);
        if (p == null) {
            // A new player stands at x equal to the number of players known so far, so each name
            // gets its own spot; a returning name reuses its old object, messages and hidden set.
            p = new StandInPlayer(this, name, new Location(worlds.get("world"), players.size(), 64, 0));
            players.put(name, p);
        }
        p.op = op;
        p.online = true;
        print(name + " joined the game");
        events.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    private StandInPlayer online(String name) {
        StandInPlayer p = players.get(name);
        if (p == null || !p.online) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    /** Runs a command line (without its slash) as Bukkit does: unknown names and errors are told to the sender. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable ex) {
            getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin "
                    + plugin.getName() + ": " + ex);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    private boolean cancelled(Event event, String what) {
        events.callEvent(event);
        boolean cancelled = ((Cancellable) event).isCancelled();
        if (cancelled) {
            print(what + " cancelled");
        }
        return cancelled;
    }

    private void drop(final StandInPlayer p) {
        final ItemStack hand = p.getItemInHand();
        if (hand.getType() == Material.AIR) {
            print(p.getName() + " has nothing in hand");
            return;
        }
        final ItemStack one = hand.clone();
        one.setAmount(1);
        Item item = new Item() {
            public ItemStack getItemStack() {
                return one;
            }

            public Location getLocation() {
                return p.getLocation();
            }

            public World getWorld() {
                return p.getWorld();
            }
        };
        if (!cancelled(new PlayerDropItemEvent(p, item), "drop by " + p.getName())) {
            take(p, "dropped");
        }
    }

    private void take(StandInPlayer p, String verb) {
        ItemStack hand = p.getItemInHand();
        print(p.getName() + " " + verb + " " + hand.getType());
        hand.setAmount(hand.getAmount() - 1);
        if (hand.getAmount() <= 0) {
            p.getInventory().setItemInHand(null);
        }
    }

    private void changeWorld(StandInPlayer p, String worldName) {
        World to = getWorld(worldName);
        if (to == null) {
            throw new IllegalArgumentException("no world " + worldName);
        }
        World from = p.getWorld();
        Location l = p.getLocation();
        p.teleport(new Location(to, l.getX(), l.getY(), l.getZ()));
        print(p.getName() + " moved from " + from.getName() + " to " + to.getName());
        events.callEvent(new PlayerChangedWorldEvent(p));
    }

    private void printInventory(StandInPlayer p) {
        StringBuilder sb = new StringBuilder(p.getName() + " holds slot " + p.getInventory().getHeldItemSlot() + ";");
        for (int s = 0; s < p.getInventory().getSize(); s++) {
            if (p.getInventory().getItem(s) != null) {
                sb.append(" slot ").append(s).append(": ").append(p.getInventory().getItem(s)).append(";");
            }
        }
        for (ItemStack armor : p.getInventory().getArmorContents()) {
            if (armor != null) {
                sb.append(" armour: ").append(armor).append(";");
            }
        }
        print(sb.toString());
    }

    /** The other online players the viewer sees; an invisible one only as a ghost, through a team that sees friendly invisibles. */
    public String sees(StandInPlayer viewer) {
        List<String> seen = new ArrayList<String>();
        for (Player other : getOnlinePlayers()) {
            if (other == viewer || !viewer.canSee(other)) {
                continue;
            }
            if (!other.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
                seen.add(other.getName());
            } else if (scoreboards.seesFriendlyInvisible(viewer, other)) {
                seen.add(other.getName() + " (ghost)");
            }
        }
        return seen.isEmpty() ? "nobody" : String.join(", ", seen);
    }

    private void waitTicks(long ticks) {
        if (!realTime) {
            tick(ticks);
            return;
        }
        for (long i = 0; i < ticks; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so that the caller can still see it, and the
                // remaining ticks are skipped.
                Thread.currentThread().interrupt();
                return;
            }
            tick(1);
        }
    }

    @Override
    public Player[] getOnlinePlayers() {
        List<Player> result = new ArrayList<Player>();
        for (StandInPlayer p : players.values()) {
            if (p.online) {
                result.add(p);
            }
        }
        return result.toArray(new Player[0]);
    }

    /** An online player whose name is this one, or else the one whose name starts with it most closely. */
    @Override
    public Player getPlayer(String name) {
        Player found = null;
        int delta = Integer.MAX_VALUE;
        for (Player p : getOnlinePlayers()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
                int d = p.getName().length() - name.length();
                if (d < delta) {
                    found = p;
                    delta = d;
                }
            }
        }
        return found;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    @Override
    public PluginManager getPluginManager() {
        return events;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboards;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public String getUpdateFolder() {
        // A fixed folder name; Bukkit reads it from its settings, where "update" is the default.
        return "update";
    }

    private class LogPrinter extends Handler {
        @Override
        public void publish(LogRecord record) {
            String name = record.getLoggerName();
            boolean pluginLogger = plugin != null && plugin.getName().equals(name);
            print("[" + record.getLevel() + "] " + (pluginLogger ? "[" + name + "] " : "") + record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }

    private class Console implements ConsoleCommandSender {
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    }

    private class StandInWorld implements World {
        private final String name;

        StandInWorld(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public <T extends Entity> T spawn(final Location location, Class<T> clazz) {
            if (clazz != Firework.class) {
                throw new IllegalArgumentException("The stand-in spawns fireworks only");
            }
            return clazz.cast(new Firework() {
                private FireworkMeta meta = (FireworkMeta) new ItemStack(Material.FIREWORK).getItemMeta();

                public FireworkMeta getFireworkMeta() {
                    return meta.clone();
                }

                public void setFireworkMeta(FireworkMeta meta) {
                    this.meta = meta.clone();
                }

                public void detonate() {
                    print("firework bursts at " + location + " (power " + meta.getPower() + ", "
                            + meta.getEffects().size() + " effect)");
                }

                public Location getLocation() {
                    return location;
                }

                public World getWorld() {
                    return StandInWorld.this;
                }
            });
        }
    }

    /** Calls each @EventHandler method whose parameter takes the event, by priority, then by listener, then by method name. */
    private class Events implements PluginManager {
        private final List<Object[]> handlers = new ArrayList<Object[]>();
        private final Comparator<Object[]> byPriority = new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                return handler(a).priority().compareTo(handler(b).priority());
            }
        };

        private EventHandler handler(Object[] h) {
            return ((Method) h[1]).getAnnotation(EventHandler.class);
        }

        public void registerEvents(Listener listener, Plugin owner) {
            // Bukkit also registers inherited public handler methods and throws for a plugin that
            // is not enabled; this stub does neither.
            Method[] methods = listener.getClass().getDeclaredMethods();
            Arrays.sort(methods, new Comparator<Method>() {
                public int compare(Method a, Method b) {
                    return a.getName().compareTo(b.getName());
                }
            });
            for (Method m : methods) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
                        && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    m.setAccessible(true);
                    handlers.add(new Object[] {listener, m, owner});
                }
            }
            // The sort is stable, so handlers of equal priority keep their registration order, and
            // within one listener their method names' order.
            handlers.sort(byPriority);
        }

        public void callEvent(Event event) {
            for (Object[] h : new ArrayList<Object[]>(handlers)) {
                Method m = (Method) h[1];
                boolean skip = handler(h).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled();
                if (m.getParameterTypes()[0].isInstance(event) && ((Plugin) h[2]).isEnabled() && !skip) {
                    try {
                        m.invoke(h[0], event);
                    } catch (InvocationTargetException ex) {
                        getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                                + ((Plugin) h[2]).getName() + ": " + ex.getCause());
                    } catch (IllegalAccessException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            }
        }
    }

    private class Scheduler implements BukkitScheduler {
        private final TreeMap<Integer, Task> tasks = new TreeMap<Integer, Task>();
        private int nextId = 1;

        public int scheduleSyncDelayedTask(Plugin owner, Runnable task, long delay) {
            return runTaskLater(owner, task, delay).getTaskId();
        }

        public BukkitTask runTaskLater(Plugin owner, Runnable task, long delay) {
            // The owner is ignored: Bukkit refuses tasks from a disabled plugin and cancels them
            // on disable. A delay below 1 counts as 1, and a task scheduled at tick 5 with delay
            // 20 runs when the clock reaches 25.
            Task t = new Task(nextId++, task, currentTick + Math.max(1L, delay));
            tasks.put(t.id, t);
            return t;
        }

        void runDue() {
            // The tasks run in id order from a copy, so a task that one of them schedules waits at
            // least until the next tick.
            for (Task t : new ArrayList<Task>(tasks.values())) {
                if (t.runAt <= currentTick) {
                    tasks.remove(t.id);
                    print("task " + t.id + " runs at tick " + currentTick);
                    try {
                        t.runnable.run();
                    } catch (RuntimeException ex) {
                        getLogger().log(Level.WARNING, "Task " + t.id + " generated an exception: " + ex);
                    }
                }
            }
        }

        private class Task implements BukkitTask {
            final int id;
            final Runnable runnable;
            final long runAt;

            Task(int id, Runnable runnable, long runAt) {
                this.id = id;
                this.runnable = runnable;
                this.runAt = runAt;
            }

            public int getTaskId() {
                return id;
            }

            public void cancel() {
                tasks.remove(id);
            }
        }
    }

    private class Scoreboards implements ScoreboardManager, Scoreboard {
        private final Map<String, StandInTeam> teams = new LinkedHashMap<String, StandInTeam>();

        public Scoreboard getMainScoreboard() {
            return this;
        }

        public Team registerNewTeam(String name) {
            // Bukkit also rejects team names longer than 16 characters; this stub does not.
            if (teams.containsKey(name)) {
                throw new IllegalArgumentException("Team name '" + name + "' is already in use");
            }
            StandInTeam team = new StandInTeam(name);
            teams.put(name, team);
            return team;
        }

        public Team getTeam(String name) {
            return teams.get(name);
        }

        boolean seesFriendlyInvisible(Player viewer, Player other) {
            for (StandInTeam t : teams.values()) {
                if (t.friendlyInvisibles && t.hasPlayer(viewer) && t.hasPlayer(other)) {
                    return true;
                }
            }
            return false;
        }
    }

    private class StandInTeam implements Team {
        private final String name;
        private final Set<String> members = new HashSet<String>();
        boolean friendlyInvisibles;

        StandInTeam(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setCanSeeFriendlyInvisibles(boolean enabled) {
            friendlyInvisibles = enabled;
        }

        public void addPlayer(OfflinePlayer player) {
            for (StandInTeam t : scoreboards.teams.values()) {
                t.members.remove(player.getName());
            }
            members.add(player.getName());
        }

        public boolean removePlayer(OfflinePlayer player) {
            return members.remove(player.getName());
        }

        public boolean hasPlayer(OfflinePlayer player) {
            return members.contains(player.getName());
        }
    }
}

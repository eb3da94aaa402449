// Stand-in for a Bukkit server and its plug-in manager: loads one plug-in jar, then reads
// what the console and players do from standard input until "stop" (see README.md).
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		new Server().run(args[0]);
	}

	public Server getPluginManager(){
		return this;
	}

	/**
	 * Ignores the plugin argument, which Bukkit uses to tie the listener's handlers to that
	 * plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	@SuppressWarnings("unchecked")
	private void run(String jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()});
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> commands = (Map) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop"); ){
			String[] words = line.split(" ");
			String second = words.length > 1 ? words[1] : "";
			if(words[0].equals("perm")){
				permissions.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2]);
			}else if(second.equals("sign")){
				String[] lines = line.substring(words[0].length() + 6).split("\\|", -1);
				Sign sign = index -> lines[index];
				PlayerInteractEvent event = new PlayerInteractEvent(player(words[0]), Action.RIGHT_CLICK_BLOCK, () -> sign);
				for(Listener listener : listeners){
					for(Method method : listener.getClass().getMethods()){
						// Calls every annotated method whose parameter accepts the event, ignoring
						// priority, where Bukkit runs handlers in priority order.
						if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
							method.invoke(listener, event);
						}
					}
				}
			}else{
				boolean byPlayer = second.startsWith("/");
				CommandSender sender = byPlayer ? player(words[0]) : Server::print;
				String[] typed = byPlayer ? line.substring(words[0].length() + 2).split(" ") : words;
				Map<String, String> command = commands.get(typed[0]);
				if(command == null){
					sender.sendMessage("Unknown command.");
				}else if(!plugin.onCommand(sender, new Command(typed[0]), typed[0], Arrays.copyOfRange(typed, 1, typed.length))){
					sender.sendMessage(command.get("usage").replace("<command>", typed[0]));
				}
			}
		}
		plugin.onDisable();
	}

	private static void print(String text){
		System.out.println(text.replace('\u00a7', '&'));
	}

	private Player player(String name){
		return new Player(){
			public void sendMessage(String message){
				print("[" + name + "] " + message);
			}

			public boolean hasPermission(String permission){
				// Only permissions granted by a perm line count; Bukkit would also apply
				// permission defaults such as operator status.
				return permissions.getOrDefault(name, Set.of()).contains(permission);
			}
		};
	}
}

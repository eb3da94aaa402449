/*
 * A Bukkit plugin that answers the /vote command with a colored line built from configurable vote
 * links. On enable it adds default config values, saves them, and constructs the interact listener
 * with this plugin instance. The command handler reads the prefix, message and link strings from
 * the config on every call, so values loaded by the reload subcommand apply to the next /vote.
 * Permission checks gate both plain use and reload.
 */
package de.Pelrano.VoteCommand;

import de.Pelrano.VoteCommand.Listeners.VoteCommandPlayerInteractListener;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VoteCommand extends JavaPlugin {
	
	@Override
	public void onEnable(){
		System.out.println("[VoteCommand] Plugin enabled!");
		// Defaults are added and saved here so the config paths read by onCommand exist before any
		// player can run the command.
		loadConfig();
		new VoteCommandPlayerInteractListener(this);
		
	}

	@Override
	public void onDisable(){
		System.out.println("[VoteCommand] Plugin disabled!");
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args){
		if(cmd.getName().equalsIgnoreCase("vote")){
			// Console senders only get this message and then fall through to the final return
			// false.
			if(!(sender instanceof Player)){
				sender.sendMessage("This command can only be run by a player.");
			}else{
				Player p = (Player) sender;
				// This check comes before any argument handling, so a player without
				// votecommand.use is refused even for reload.
				if(!(p.hasPermission("votecommand.use"))){
					String permissionsmessage = getConfig().getString("configuration.vote.message.permissions");
					p.sendMessage(ChatColor.RED + permissionsmessage);
					return true;
				}
				if(args.length == 0){
					String votemessage = getConfig().getString("configuration.vote.message.message");
					String votelink = getConfig().getString("configuration.vote.votelink1");
					String votelink2 = getConfig().getString("configuration.vote.votelink2");
					String votelink3 = getConfig().getString("configuration.vote.votelink3");
					String votelink4 = getConfig().getString("configuration.vote.votelink4");
					String prefix = getConfig().getString("configuration.vote.message.prefix");
					// The four links are joined, each preceded by a space and its own color; the
					// single-space defaults for links 2 to 4 therefore show as extra blanks.
					p.sendMessage(ChatColor.GOLD + prefix + " " + ChatColor.GREEN + votemessage + ChatColor.BLUE + " " + votelink + ChatColor.RED + " " + votelink2 + ChatColor.YELLOW + " " + votelink3 + ChatColor.GOLD + " " + votelink4);
					return true;
				}else
	                if(args.length == 1){
	                	if(args[0].equalsIgnoreCase("reload")){
	                		if(sender instanceof Player){
	                			if(p.hasPermission("votecommand.reload")){
	    							String prefix = getConfig().getString("configuration.vote.message.prefix");
	    							// The confirmation is sent before reloadConfig, so the prefix
	    							// comes from the previously loaded config.
	    							p.sendMessage(ChatColor.GOLD + prefix + " " + ChatColor.GREEN + "Plugin and config reloaded!");
	    							reloadConfig();
	    							return true;
	    						}else{
	    							String permissionsmessage = getConfig().getString("configuration.vote.message.permissions");
	    							p.sendMessage(ChatColor.RED + permissionsmessage);
	    							return true;
	    						}
	                		}else{
	                			reloadConfig();
	                			sender.sendMessage("Plugin and config reloaded!");
	                		}
	                
	                	}
	                }
	                // Only arguments other than a lone "reload" reach here, for example "/vote
	                // foo" or "/vote reload x"; returning false makes Bukkit show the command's
	                // usage.
	                if(args.length > 0){
	                    p.sendMessage(ChatColor.RED + "Too many arguments!");
	                    return false;
					
				}
			}
		}
		return false;

	}
	
	private void loadConfig() {
		getConfig().addDefault("configuration.vote.votelink1", "Votelink");
		getConfig().addDefault("configuration.vote.votelink2", " ");
		getConfig().addDefault("configuration.vote.votelink3", " ");
		getConfig().addDefault("configuration.vote.votelink4", " ");
		getConfig().addDefault("configuration.vote.message.message", "You can Vote here:");
		getConfig().addDefault("configuration.vote.message.prefix", "[Vote]");
		getConfig().addDefault("configuration.vote.message.permissions", "You dont have permissions to do this!");
		
		// With copyDefaults set, saveConfig writes any missing default keys to the file while
		// keeping values already there.
		getConfig().options().copyDefaults(true);
		
		saveConfig();
		
	}
	
}

/*
 * Bukkit plugin that answers the vote command with a prefix, message and link read from its
 * config, and lets players with a second permission reload that config. On enable, the three
 * config defaults are written before the listener is created, and onCommand reads the same three
 * keys.
 */
package de.Pelrano.VoteCommand;

import de.Pelrano.VoteCommand.Listeners.VoteCommandPlayerInteractListener;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VoteCommand extends JavaPlugin{

	@Override
	public void onEnable(){
		System.out.println("[CommandVote] Plugin enabled!");
		// Defaults are added and saved first, so the keys exist before any command reads them.
		this.loadConfig();
		new VoteCommandPlayerInteractListener(this);
	}
	
	@Override
	public void onDisable(){
		System.out.println("[CommandVote] Plugin disabled!");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args){
		
		if(cmd.getName().equalsIgnoreCase("vote")){
			if(!(sender instanceof Player)){
				sender.sendMessage("This command can only be run by a player.");
			}
			else{
				Player p = (Player)sender;
				// Checked before any arguments, so a player without permission gets this reply
				// whatever they typed.
				if(!p.hasPermission("votecommand.use"))
				{
					p.sendMessage(ChatColor.DARK_RED + "You dont have permissions to do this!");
					return true;
				}
				
				if(args.length == 0)
				{
					String votemessage = this.getConfig().getString("configuration.vote.message.message");
					String votelink = this.getConfig().getString("configuration.vote.votelink");
					String prefix = this.getConfig().getString("configuration.vote.message.prefix");
					p.sendMessage(ChatColor.GOLD + prefix + " " + ChatColor.GREEN + votemessage + " " + votelink);
					return true;
				}
				
				if(args.length == 1 && args[0].equalsIgnoreCase("reload"))
				{
					if(p.hasPermission("votecommand.reload"))
					{
						this.reloadConfig();
						return true;
					}
					else
					{
						p.sendMessage(ChatColor.RED + "You dont permissions to do this!");
						return true;
					}
				}
				
				// Reached by any other arguments, such as "/vote reload x" (length 2); returning
				// false lets Bukkit show the command's usage.
				if(args.length > 0)
				{
					p.sendMessage(ChatColor.RED + "Too many arguments!");
					return false;
				}
			}
		}
		
		// Non-player senders end up here too, after their message.
		return false;
	}
	
	private void loadConfig() {
		final String path1 = "configuration.vote.votelink";
		this.getConfig().addDefault(path1, "Votelink");
		
		final String path2 = "configuration.vote.message.message";
		this.getConfig().addDefault(path2, "You can Vote here:");
		
		final String path3 = "configuration.vote.message.prefix";
		this.getConfig().addDefault(path3, "[Vote]");
		
		// With copyDefaults on, saving writes only the keys missing from the file and keeps
		// existing values.
		this.getConfig().options().copyDefaults(true);
		
		this.saveConfig();
	}
}

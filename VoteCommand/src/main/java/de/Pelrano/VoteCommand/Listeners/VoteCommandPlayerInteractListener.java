/*
 * Listens for right-clicks on signs and, when a sign's second line reads "[Vote]" and the player
 * has the sign permission, sends that player one chat line built from the configured prefix, vote
 * message and four vote links. The constructor registers the listener with the server, so creating
 * the object is enough to activate it.
 */
package de.Pelrano.VoteCommand.Listeners;

import de.Pelrano.VoteCommand.VoteCommand;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class VoteCommandPlayerInteractListener
  implements Listener
{
  private VoteCommand plugin;
  
  public VoteCommandPlayerInteractListener(VoteCommand plugin)
  {
    this.plugin = plugin;
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }
  
  @EventHandler(priority=EventPriority.NORMAL)
  public void onPlayerInteract(PlayerInteractEvent e) {
    Player p = e.getPlayer();
    // The action test comes first, so the block is only read when a block was actually
    // right-clicked.
    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && ((e.getClickedBlock().getState() instanceof Sign))) {
      Sign s = (Sign)e.getClickedBlock().getState();
      // The "[Vote]" marker is expected on the sign's second line
      if ((s.getLine(1).equals("[Vote]")) && (p.hasPermission("votecommand.use.sign"))) {
        // The settings are read on every click rather than cached.
        String votemessage = this.plugin.getConfig().getString("configuration.vote.message.message");
        String votelink = this.plugin.getConfig().getString("configuration.vote.votelink1");
        String votelink2 = this.plugin.getConfig().getString("configuration.vote.votelink2");
        String votelink3 = this.plugin.getConfig().getString("configuration.vote.votelink3");
        String votelink4 = this.plugin.getConfig().getString("configuration.vote.votelink4");
        String prefix = this.plugin.getConfig().getString("configuration.vote.message.prefix");
        // The colours run gold prefix, green message, then blue, red, yellow and gold for the four
        // links.
        p.sendMessage(ChatColor.GOLD + prefix + " " + ChatColor.GREEN + votemessage + ChatColor.BLUE + " " + votelink + ChatColor.RED + " " + votelink2 + ChatColor.YELLOW + " " + votelink3 + ChatColor.GOLD + " " + votelink4);
      }
    }
  }
}

// Stand-in for Bukkit's FileConfiguration: config.yml as YAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file){
		this.file = file;
		if(file.exists()){
			try(Reader in = new FileReader(file)){
				Map<String, Object> read = new Yaml().load(in);
				if(read != null){
					values.putAll(read);
				}
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	public FileConfiguration options(){
		return this;
	}

	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	public String getString(String path){
		Object value = values;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return Objects.toString(value == null ? defaults.get(path) : value, null);
	}

	/**
	 * Bukkit's FileConfiguration has save(File) throwing IOException; this stub's save() writes
	 * back to the file it was read from and throws UncheckedIOException.
	 */
	@SuppressWarnings("unchecked")
	public void save(){
		if(copyDefaults){
			for(String path : defaults.keySet()){
				Map<String, Object> map = values;
				String[] keys = path.split("\\.");
				for(int i = 0; i < keys.length - 1; i++){
					map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
				}
				map.putIfAbsent(keys[keys.length - 1], defaults.get(path));
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file)){
			new Yaml(options).dump(values, out);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}

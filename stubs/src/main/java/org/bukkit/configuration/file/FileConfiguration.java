// Stand-in for the Bukkit API's FileConfiguration: YAML values with defaults; options() gives itself.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header;
	private boolean copyDefaults;

	public String getString(String path) {
		Object value = values.getOrDefault(path, defaults.get(path));
		return value == null ? null : value.toString();
	}

	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public FileConfiguration options() { return this; }
	public void header(String text) { header = text; }
	public void copyDefaults(boolean copy) { copyDefaults = copy; }

	public void load(File file) throws IOException {
		// A missing file is skipped here, unlike Bukkit, whose load(File) throws
		// FileNotFoundException.
		if(file.exists()) try(Reader in = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> read = new Yaml().load(in);
			if(read != null) values.putAll(read);
		}
	}

	public void save(File file) throws IOException {
		if(copyDefaults) defaults.forEach(values::putIfAbsent);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		// Only the first header line gets "# " here; Bukkit prefixes every line.
		Files.write(file.toPath(), ((header == null ? "" : "# " + header + "\n") + new Yaml(options).dump(values)).getBytes("UTF-8"));
	}
}

/*
 * Finds the classes of a package and its subpackages. It turns the package name into a resource
 * path, keeps only file: URLs, walks those directories recursively and loads every .class file by
 * the name built from its path. Classes inside jar URLs are not found. Any I/O, URI or loading
 * failure becomes an IllegalStateException naming the package.
 */
package utils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassFinder {

	/* as classes do pacote (e de seus subpacotes) nos diretorios do classpath */
	public static List<Class<?>> find(String pacote) {
		List<Class<?>> classes = new ArrayList<>();
		try {
			// Each classpath root that holds the package path gives one URL, so a package split
			// across several directories is scanned in each of them.
			for (URL url : Collections.list(ClassFinder.class.getClassLoader().getResources(pacote.replace('.', '/')))) {
				if ("file".equals(url.getProtocol())) {
					adicionar(new File(url.toURI()), pacote, classes);
				}
			}
		} catch (IOException | URISyntaxException | ClassNotFoundException e) {
			throw new IllegalStateException("Nao foi possivel ler o pacote " + pacote, e);
		}
		return classes;
	}

	private static void adicionar(File diretorio, String pacote, List<Class<?>> classes) throws ClassNotFoundException {
		for (File arquivo : diretorio.listFiles()) {
			String nome = arquivo.getName();
			if (arquivo.isDirectory()) {
				adicionar(arquivo, pacote + "." + nome, classes);
			} else if (nome.endsWith(".class")) {
				// In package model, the file Modelo.class loads as "model.Modelo", and a
				// subdirectory adds its name as one more package segment.
				classes.add(Class.forName(pacote + "." + nome.substring(0, nome.length() - ".class".length())));
			}
		}
	}
}

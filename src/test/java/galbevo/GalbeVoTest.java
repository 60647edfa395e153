/*
 * Tests for GalbeVo. The first two run main in a separate headless JVM whose working directory is
 * a temporary folder, then check which executables end up in the grouping folder. The third calls
 * the two ManejoArchivos steps that main chains after grouping directly, because the headless run
 * never gets that far.
 */
package galbevo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zenravio.manejoarchivos.ManejoArchivos;

class GalbeVoTest {

	/**
	 * Ejecuta GalbeVo.main en otra JVM sin pantalla con el directorio de trabajo indicado; el
	 * primer mensaje lanza HeadlessException. Devuelve lo que imprime.
	 */
	private static String ejecutaMain(Path directorio) throws Exception {
		// The child JVM uses the running JVM's java binary and classpath, so GalbeVo and its
		// libraries resolve exactly as they do in the test.
		Process proceso = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), GalbeVo.class.getName())
				.directory(directorio.toFile()).redirectErrorStream(true).start();
		// The output is read fully before waitFor. With stderr merged, the HeadlessException trace
		// shows up in the returned text, and the child cannot block on a full pipe.
		String salida = new String(proceso.getInputStream().readAllBytes(), UTF_8);
		proceso.waitFor();
		return salida;
	}

	@Test
	void agrupaLosEjecutablesDeLasSubcarpetas(@TempDir Path dir) throws Exception {
		// The extension is configured as upper case, yet x.exe below is still grouped, since
		// matching compares against the upper-cased file name.
		FileUtils.writeStringToFile(dir.resolve(GalbeVo.PROPIEDAD_CONFIGURACION).toFile(),
				"empresa.carpeta_pruebas=SAI\nempresa.extension_ejecutables1=.EXE\n", UTF_8);
		FileUtils.writeStringToFile(dir.resolve("a/x.exe").toFile(), "x", UTF_8);
		FileUtils.writeStringToFile(dir.resolve("a/b/y.EXE").toFile(), "y", UTF_8);
		FileUtils.writeStringToFile(dir.resolve("a/otro.txt").toFile(), "o", UTF_8);
		Path agrupados = dir.resolve(GalbeVo.CARPETA_EJECUTABLES);
		// la carpeta de agrupación no se recorre
		FileUtils.writeStringToFile(agrupados.resolve("sub/z.EXE").toFile(), "z", UTF_8);

		// The output is ignored here. Grouping has already happened before the first message fails
		// without a screen.
		ejecutaMain(dir);

		assertEquals("x", Files.readString(agrupados.resolve("x.exe")));
		assertEquals("y", Files.readString(agrupados.resolve("y.EXE")));
		// Only files with the configured extension are grouped, and the nested a/b/y.EXE is placed
		// flat in the grouping folder.
		assertFalse(Files.exists(agrupados.resolve("otro.txt")));
		assertFalse(Files.exists(agrupados.resolve("z.EXE")));
	}

	@Test
	void sinArchivoDePropiedadesNoCopiaNada(@TempDir Path dir) throws Exception {
		FileUtils.writeStringToFile(dir.resolve("x.EXE").toFile(), "x", UTF_8);

		String salida = ejecutaMain(dir);

		assertTrue(salida.contains("HeadlessException"), salida);
		// Without the properties file, main fails before it creates the grouping folder.
		assertFalse(Files.exists(dir.resolve(GalbeVo.CARPETA_EJECUTABLES)));
	}

	/** Los dos pasos que main une tras la agrupación, que sin pantalla no se alcanzan por main. */
	@Test
	void entregaALaCarpetaDePruebasHaciaAtras(@TempDir Path raiz) throws Exception {
		// The test folder sits at the root, three levels above agrupados, so an upward search
		// starting from p/proj must climb two levels to find it.
		Path pruebas = Files.createDirectories(raiz.resolve(GalbeVo.CARPETA_TEST + "/SAI"));
		File agrupados = raiz.resolve("p/proj/" + GalbeVo.CARPETA_EJECUTABLES).toFile();
		FileUtils.writeStringToFile(new File(agrupados, "x.EXE"), "x", UTF_8);

		File destino = ManejoArchivos.encontrarDirectorioHaciaAtras(GalbeVo.CARPETA_TEST + "/SAI",
				agrupados.getParentFile());
		ManejoArchivos.copiarArchivosEntreDirectorios(agrupados, destino, ".EXE");

		assertEquals("x", Files.readString(pruebas.resolve("x.EXE")));
		// When no folder matches, the search returns a File that is not a directory rather than
		// null.
		assertFalse(ManejoArchivos.encontrarDirectorioHaciaAtras(GalbeVo.CARPETA_TEST + "/NINGUNA",
				agrupados.getParentFile()).isDirectory());
	}
}

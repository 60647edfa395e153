/*
 * Tests ManejoArchivos helpers on temporary folders: deleting by extension, matching an extension,
 * and copying that leaves identical files untouched.
 */
package zenravio.manejoarchivos;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManejoArchivosTest {

	@Test
	void eliminaSoloLosArchivosDeLaExtensionEnElDirectorio(@TempDir File dir) throws Exception {
		// The copy under sub checks that deletion covers only the top level of the directory.
		File ejecutable = new File(dir, "a.EXE"), otro = new File(dir, "b.txt"), enSub = new File(dir, "sub/c.EXE");
		for (File archivo : new File[] { ejecutable, otro, enSub }) {
			FileUtils.writeStringToFile(archivo, "x", UTF_8);
		}

		ManejoArchivos.eliminarArchivosDirectorio(dir, ".EXE");

		assertFalse(ejecutable.exists());
		assertTrue(otro.exists());
		assertTrue(enSub.exists());
	}

	@Test
	void reconoceLaExtensionPorElFinalEnMayusculas(@TempDir File dir) throws Exception {
		// A file named only ".EXE" and a directory named d.EXE are both expected to be rejected.
		File minusculas = new File(dir, "x.exe"), soloExtension = new File(dir, ".EXE");
		FileUtils.writeStringToFile(minusculas, "x", UTF_8);
		FileUtils.writeStringToFile(soloExtension, "x", UTF_8);
		File carpeta = new File(dir, "d.EXE");
		carpeta.mkdir();

		assertTrue(ManejoArchivos.esTipoArchivoBuscado(minusculas, ".EXE"));
		// The name is upper-cased before comparison, so a lower-case extension argument never
		// matches.
		assertFalse(ManejoArchivos.esTipoArchivoBuscado(minusculas, ".exe"));
		assertFalse(ManejoArchivos.esTipoArchivoBuscado(soloExtension, ".EXE"));
		assertFalse(ManejoArchivos.esTipoArchivoBuscado(carpeta, ".EXE"));
	}

	@Test
	void dejaLosIgualesYSobrescribeLosDistintos(@TempDir File dir) throws Exception {
		File origen = new File(dir, "origen"), destino = new File(dir, "destino");
		FileUtils.writeStringToFile(new File(origen, "igual.EXE"), "igual", UTF_8);
		FileUtils.writeStringToFile(new File(origen, "distinto.EXE"), "nuevo", UTF_8);
		File igual = new File(destino, "igual.EXE"), distinto = new File(destino, "distinto.EXE");
		FileUtils.writeStringToFile(igual, "igual", UTF_8);
		FileUtils.writeStringToFile(distinto, "viejo", UTF_8);
		// The identical target gets an old timestamp. If it were rewritten, lastModified would
		// change, so an unchanged value proves the copy skipped it.
		igual.setLastModified(1000000000000L);

		ManejoArchivos.copiarArchivosEntreDirectorios(origen, destino, ".EXE");

		assertEquals(1000000000000L, igual.lastModified());
		// Content that differs, "viejo" against "nuevo", is overwritten with the source version.
		assertEquals("nuevo", FileUtils.readFileToString(distinto, UTF_8));
	}
}

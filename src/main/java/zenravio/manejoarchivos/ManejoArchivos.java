package zenravio.manejoarchivos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

/**
 * 
 * * Se deja clase orientada al maneja de archivos
 *
 */
public class ManejoArchivos {
	//para excepciones; GalbeVo avisa al usuario de las copias fallidas que quedan aquí
	public static StringWriter errors = new StringWriter();

	/**
	 * Copia el contenido de FileOrigen en FileDestino
	 * 
	 * @param FileOrigen
	 * @param FileDestino
	 */
	public static void copiarArchivo(File FileOrigen, File FileDestino) {

		boolean copiaIniciada = false;
		// Both streams are closed, before the catch runs, even if an exception occurs mid-copy.
		try (InputStream in = new FileInputStream(FileOrigen);
				// For Overwrite the file.
				OutputStream out = new FileOutputStream(FileDestino)) {

			copiaIniciada = true;
			// Copies in 1024-byte chunks; read returns -1 at end of file, ending the loop.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errors.append(e + "\n");
			// A partial copy is removed so that it is not taken for a good one.
			if (copiaIniciada) {
				FileDestino.delete();
			}
		}
	}

	/**
	 * Deletes files whose name ends with the required extension, directly inside the directory
	 * only, not in subfolders.
	 */
	public static void eliminarArchivosDirectorio(File directorioActual,
			String extensionArchRequerida) {

		File listaDirectorio[] = directorioActual.listFiles();
		for (int i = 0; i < listaDirectorio.length; i++) {

			if (esTipoArchivoBuscado(listaDirectorio[i], extensionArchRequerida)) {
				listaDirectorio[i].delete();
			}
		}
	}

	/**
	 * Pasar todos los ejecutables del directorio origen al destino
	 * 
	 * @param directorioOrigen
	 * @param directorioDestino
	 * @param extensionArchRequerida
	 */

	public static void copiarArchivosEntreDirectorios(
			File directorioOrigen, File directorioDestino,
			String extensionArchRequerida) {

		try {
			// *****Recorre la lista de archivos del directorio, extrae el
			// nombre y extensión***** //
			File listaDirectorio[] = directorioOrigen.listFiles();

			for (int i = 0; i < listaDirectorio.length; i++) {
				if (ManejoArchivos.esTipoArchivoBuscado(listaDirectorio[i],
						extensionArchRequerida)) {
					File archivoDestino = new File(
							directorioDestino.getCanonicalFile() + "/"
									+ listaDirectorio[i].getName());

					// An existing destination file with identical content is left untouched; any
					// difference, or a missing file, causes an overwrite.
					if (!sonArchivosIguales(listaDirectorio[i],
							archivoDestino)) {
						copiarArchivo(listaDirectorio[i], archivoDestino);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Se envia archivo y chequea que termine con la extension requerida
	 * 
	 * @param archivo
	 * @param extensionArchRequerida
	 * @return
	 */
	public static boolean esTipoArchivoBuscado(File archivo, String extensionArchRequerida) {

		  // Stays empty when the name is not longer than the extension, so a name equal to the
		  // extension alone never matches.
		  String extension ="";

		  // captura nombre del archivo ejemplo: CambioLenguaje.exe
		  String nomArchivo = archivo.getName(); 

		  //Longitud cadena CambioLenguaje.exe
		  int longitudCadena = nomArchivo.length();

		  boolean esArchivoRequerido = false;
		  // si es un archivo real procesa para extraer la extensión
		  if(archivo.isFile() ){
		    // valida el tamaño de la cadena
		    if(longitudCadena > extensionArchRequerida.length()){
		     // capturar el valor del substring -> extensionArchRequerida
		     extension = nomArchivo.substring(longitudCadena-extensionArchRequerida.length(),longitudCadena);
		    }
		    // conversion a mayúsculas para su evaluación
		    extension = extension.toUpperCase();
		    // chequea si la extension que se evalua es requerida o no
		    if(extension.equals(extensionArchRequerida)){
		     esArchivoRequerido = true;
		    }
		  }//end if
		  return esArchivoRequerido;
		 }//end esTipoArchivoBuscado
		
		
		/**
		 * Returns true for a non-file source so callers skip copying it; returns false when the
		 * destination is absent so it gets copied.
		 */
		public static boolean sonArchivosIguales(File FileOrigen,
			File FileDestino) {

		boolean esIgual = false;

		try {

			// Primero se debe comprobar que FileOrigen sea archivo
			if (!FileOrigen.isFile())
				return true;

			// Primero se debe comprobar que FileDestino sea archivo
			if (!FileDestino.isFile())
				return false;
			

			// On an I/O failure the result stays false, which makes the caller copy again.
			esIgual = FileUtils.contentEquals(FileOrigen, FileDestino);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return esIgual;

	}
	
	
	/**
	 * Climbs from directorioActual towards the root, testing parent plus directorioBuscado at each
	 * level; stops at the first existing directory or when a root is reached.
	 */
	public static File encontrarDirectorioHaciaAtras(String directorioBuscado, File directorioActual) {

		File directorioTest = new File("");
		File directorioValido = directorioActual;

		try {

			System.out.println("[encontrarDirectorioHaciaAtras] directorioValido:" + directorioValido.getCanonicalPath() );
			System.out.println("[encontrarDirectorioHaciaAtras] directorioTest:" + directorioTest.getCanonicalPath() );
			System.out.println("[encontrarDirectorioHaciaAtras] directorioBuscado:" + directorioBuscado);

			// The root itself is never tested, because the loop stops once getParentFile returns
			// null.
			while (( directorioValido.getParentFile() != null ) && !directorioTest.isDirectory())
			{
				System.out.println("Retrocede: directorioValido.-" + directorioValido.getCanonicalPath() );
				directorioTest = new File( directorioValido.getCanonicalPath() + "/" + directorioBuscado);
				directorioValido = directorioValido.getParentFile();
			}

			// directorioValido never becomes null inside the loop, so on failure the last tested
			// path is returned; callers must check isDirectory.
			if (directorioValido == null){
				directorioTest = new File("");
			}

		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace(new PrintWriter(errors));
			System.out.println("[Error JAVA]" + errors.toString());
			return null;
		}
		return directorioTest;
	}
	

	/**
	 * Returns directorioActual plus carpetaEjecutables, creating it if absent; mkdir does not
	 * create missing parents.
	 */
	public static File validaDirectorioEjecutablesDesa(File directorioActual, String carpetaEjecutables) {

		File directorioDestino = new File("");

		try {
			
			directorioDestino = new File(directorioActual.getCanonicalPath() + "/"
					+ carpetaEjecutables);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (directorioDestino.isDirectory()) {
			System.out.println("La ruta existe");
		} else {
			System.out.println("La ruta NO existe");

			directorioDestino.mkdir();

			System.out.println("La ruta ACABA DE SER CREADA");
		}

		System.out.println(directorioDestino);
		return directorioDestino;
	}
	
	/**
	 * Loads from a path relative to the working directory; on any error returns whatever was
	 * loaded so far, possibly empty.
	 */
	public static Properties getPropiedad(String nomPropiedadConfig) {

		Properties propiedad = new Properties();
		InputStream input = null;
		try {

			input = new FileInputStream(nomPropiedadConfig);
			// carga el archivo de propiedades desde la ruta indicada
			propiedad.load(input);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return propiedad;
	}
}

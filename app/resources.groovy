// Builds the app's resources with Debian's aapt (v1): src/main/res over every AAR's res (copies
// rewritten where aapt v1 rejects aapt2-era syntax), linked against android-all 14's framework
// resources. Writes target/resources.ap_, R classes from aapt's R.txt (compiled straight into
// target/classes: the app's R packages get every symbol, each AAR package the symbols of its own
// R.txt), and com/android/tools/test_config.properties for Robolectric.
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactRequest
import groovy.xml.XmlSlurper
import javax.tools.ToolProvider

def system = session.container.lookup(RepositorySystem)
def frameworkJar = system.resolveArtifact(session.repositorySession, new ArtifactRequest(
        new DefaultArtifact("org.robolectric:android-all:jar:${project.properties['android.all.aapt']}"),
        project.remoteProjectRepositories, null)).artifact.file

def srcMain = new File(project.basedir, '../src/main').canonicalFile
def target = new File(project.build.directory)
def aarRoot = new File(project.basedir, '../libs/target/aar').canonicalFile
def manifest = new File(srcMain, 'AndroidManifest.xml')
def appPackage = new XmlSlurper().parse(manifest).@package.text()

// 1. The AARs' res, copied and rewritten for aapt v1 (once per libs build).
def aars = new File(aarRoot, 'main.txt').readLines().findAll { it }.collect { new File(aarRoot, it) }
def resCopy = new File(target, 'aar-res')
def stamp = new File(resCopy, '.stamp')
if (!stamp.exists() || stamp.lastModified() < new File(aarRoot, 'main.txt').lastModified()) {
    resCopy.deleteDir()
    def macros = [:]
    aars.each { aar ->
        if (!new File(aar, 'res').exists()) return
        new File(aar, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
            }
        }
    }
    aars.each { aar ->
        def res = new File(aar, 'res')
        if (!res.exists()) return
        def out = new File(resCopy, aar.name)
        res.eachFileRecurse { f ->
            if (f.directory) return
            def rel = res.toPath().relativize(f.toPath()).toString()
            def dest = new File(out, rel)
            dest.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { dest.bytes = f.bytes; return }
            def text = f.text
            text = text.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
            text = text.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
            if (f.parentFile.name.startsWith('values')) {
                text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                text = text.replaceAll(/<dimen name="([^"]+)">\s*(-?[\d.]+%)\s*<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
                text = text.replaceAll(/<attr ([^>]*name="android:\w+"[^>]*)\/>/) { all, attrs ->
                    "<attr ${attrs.replaceAll(/\s*format="[^"]*"/, '')}/>"
                }
            }
            dest.text = text
        }
    }
    resCopy.mkdirs()
    stamp.text = 'done'
}

// 2. Every @+id of every layout, menu and navigation file, declared in a values file as well.
def resDirs = [new File(srcMain, 'res')] + aars.collect { new File(resCopy, it.name) }
resDirs = resDirs.findAll { it.exists() }
def ids = new TreeSet<String>()
resDirs.each { d ->
    d.eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && !f.parentFile.name.startsWith('values')) {
            (f.text =~ /@\+id\/([\w.]+)/).each { m -> ids << m[1] }
        }
    }
}
def idRes = new File(target, 'ids-res/values')
idRes.mkdirs()
new File(idRes, 'ids.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        ids.collect { "    <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n'

// 3. aapt
def gen = new File(target, 'r-gen')
gen.deleteDir()
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkJar.path, '-F', new File(target, 'resources.ap_').path,
           '-J', gen.path, '--output-text-symbols', target.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-S', idRes.parentFile.path]
def assets = new File(srcMain, 'assets')
if (assets.exists()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n" + err.toString().readLines().take(60).join('\n'))
}

// 4. R classes from R.txt
def symbols = [:].withDefault { [] }   // type -> lines of Java
def byName = [:]                        // "type name" -> Java line
new File(target, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (!m) return
    def (all, jtype, type, name, value) = m[0]
    def decl = jtype == 'int' ? "public static final int ${name} = ${value};" : "public static final int[] ${name} = ${value};"
    symbols[type] << decl
    byName["${type} ${name}".toString()] = decl
}
def rSources = new File(target, 'r-src')
rSources.deleteDir()
def writeR = { String pkg, Map<String, List<String>> types ->
    def dir = new File(rSources, pkg.replace('.', '/'))
    dir.mkdirs()
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    types.each { type, decls ->
        sb << "  public static final class ${type} {\n"
        decls.each { sb << '    ' << it << '\n' }
        sb << '  }\n'
    }
    sb << '}\n'
    new File(dir, 'R.java').text = sb.toString()
}
def appPackages = [appPackage] + new File(project.basedir, 'r-packages.txt').readLines().collect { it.replaceAll('#.*', '').trim() }.findAll { it }
appPackages.unique().each { writeR(it, symbols) }
aars.each { aar ->
    def rtxt = new File(aar, 'R.txt')
    def man = new File(aar, 'AndroidManifest.xml')
    if (!rtxt.exists() || !man.exists()) return
    def pkg = new XmlSlurper().parse(man).@package.text()
    if (!pkg || appPackages.contains(pkg)) return
    def types = [:].withDefault { [] }
    rtxt.eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (!m) return
        def decl = byName["${m[0][2]} ${m[0][3]}".toString()]
        if (decl) types[m[0][2]] << decl
    }
    if (types) writeR(pkg, types)
}
def classes = new File(project.build.outputDirectory)
classes.mkdirs()
def javac = ToolProvider.systemJavaCompiler
def files = []
rSources.eachFileRecurse { if (it.name.endsWith('.java')) files << it.path }
if (javac.run(null, null, null, ['-nowarn', '-d', classes.path, '--release', '17'] + files as String[]) != 0) {
    throw new IllegalStateException('javac failed on the R classes')
}

// 5. Robolectric's binary resources mode
def testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
def mergedAssets = assets.exists() ? assets : new File(target, 'assets')
mergedAssets.mkdirs()
testConfig.text = """android_merged_manifest=${manifest.path}
android_merged_assets=${mergedAssets.path}
android_resource_apk=${new File(target, 'resources.ap_').path}
android_custom_package=${appPackage}
"""
log.info("resources: ${resDirs.size()} res folders, ${byName.size()} symbols, R for ${appPackages.size()} app packages")
